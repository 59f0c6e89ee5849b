/*
 * Stand-in for the program's PHP server: api.php class "clientes" (clients and their open credits,
 * payment cards, the state chart and the deletion of a route's clients). Not the real server; written
 * from the client's calls (pgclt).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.ApiServer.Fail;

final class Clientes {
    private Clientes() { }

    /** State names as the client's combo and chart use them, with their colours (index = cod_state). */
    static final String[] STATE_NAMES = {"", "Al día", "Adelantados", "Atrasados", "Críticos", "Clavos"};
    static final String[] COLOR = {"", "#4CAF50", "#2196F3", "#FFEB3B", "#FF9800", "#F44336"};
    static final String[] COLOR2 = {"", "#FFFFFF", "#FFFFFF", "#212121", "#212121", "#FFFFFF"};

    static Object call(ApiServer s, String fn, JSONObject p) {
        JSONObject u = s.auth(p);
        switch (fn) {
            case "getClientes": return getClientes(s, u, p);
            case "getTar": return getTar(s, u, p);
            case "DataGraf": return dataGraf(s, u, p);
            case "borraClt": return borraClt(s, u, p);
            default: throw ApiServer.unknown("clientes", fn);
        }
    }

    /** State of an open credit: 1 al día, 2 adelantado, 3 atrasado, 4 crítico (past due), 5 clavo (past due + DIAS_CLAVO). */
    static JSONObject estado(String pagoh, String vence, int diasClavo, LocalDate hoy) {
        LocalDate ph = date(pagoh);
        LocalDate v = date(vence);
        int cod;
        long dias = 0;
        if (v != null && hoy.isAfter(v)) {
            long d = ChronoUnit.DAYS.between(v, hoy);
            if (d > diasClavo) { cod = 5; dias = d - diasClavo; } else { cod = 4; dias = d; }
        } else if (ph == null || ph.equals(hoy)) {
            cod = 1;
        } else if (ph.isAfter(hoy)) {
            cod = 2;
            dias = ChronoUnit.DAYS.between(hoy, ph);
        } else {
            cod = 3;
            dias = ChronoUnit.DAYS.between(ph, hoy);
        }
        String msj;
        switch (cod) {
            case 1: msj = "Al día"; break;
            case 2: msj = "Adelantado " + dias + " días"; break;
            case 3: msj = "Atrasado " + dias + " días"; break;
            case 4: msj = "Crítico " + dias + " días"; break;
            default: msj = "Clavo hace " + dias + " días";
        }
        return new JSONObject().put("cod_state", cod).put("msj_state", msj).put("color", COLOR[cod])
                .put("color2", COLOR2[cod]).put("diasAfect", dias);
    }

    static LocalDate date(String s) {
        try {
            return s == null || s.trim().length() < 10 ? null : LocalDate.parse(s.trim().substring(0, 10));
        } catch (Exception e) {
            return null;
        }
    }

    static int stateCode(String estado) {
        String e = estado == null ? "" : estado.trim();
        for (int i = 1; i < STATE_NAMES.length; i++) if (STATE_NAMES[i].equalsIgnoreCase(e)) return i;
        return 0; // Todos
    }

    /** Open credits of the routes, each with every field of the client's detail and its arrayEstado. */
    static List<JSONObject> credits(ApiServer s, List<String> rutas, String estado, int isf, String filtro, String dato) {
        List<Object> args = new ArrayList<>(rutas);
        StringBuilder sql = new StringBuilder("SELECT cr.cod_prest, cr.cod_clt, cr.cod_ruta, r.cod_dk, r.nom_ruta,"
                + " c.nom, c.dni, c.dr, c.cel, c.gps_lat, c.gps_log, cr.entrega, cr.ti, cr.total, cr.total-cr.sald AS RECAUDO, cr.sald,"
                + " cr.fecha_reg, cr.fecha_ent, cr.periodo, cr.cta_cant, cr.cta_valor, cr.dia1, cr.dia2,"
                + " cr.fecha_pagoh AS FECHA_PAGOH, cr.fecha_vence AS FECHA_VENCE, cr.dias_clavo AS DIAS_CLAVO,"
                + " cr.bl, cr.nota1, cr.nota2, cr.estado2"
                + " FROM creditos cr JOIN clientes c ON c.cod_clt=cr.cod_clt JOIN rutas r ON r.cod_ruta=cr.cod_ruta"
                + " WHERE cr.cancelado=0 AND cr.cod_ruta IN (" + ApiServer.placeholders(rutas.size()) + ")");
        String f = filtro == null ? "" : filtro.trim();
        if (isf == 1 && !f.isEmpty()) {
            String d = dato == null ? "" : dato.trim();
            switch (f) {
                case "Documento": sql.append(" AND c.dni LIKE ?"); args.add("%" + d + "%"); break;
                case "Nombre": sql.append(" AND c.nom LIKE ?"); args.add("%" + d + "%"); break;
                case "Dirección": sql.append(" AND c.dr LIKE ?"); args.add("%" + d + "%"); break;
                case "Celular": sql.append(" AND c.cel LIKE ?"); args.add("%" + d + "%"); break;
                case "Entrega":
                case "Saldo":
                    double n;
                    try {
                        n = Double.parseDouble(d.replace("$", "").replace(",", "").trim());
                    } catch (NumberFormatException e) {
                        throw new Fail("Para filtrar por " + f + " escribe un número.");
                    }
                    sql.append(f.equals("Entrega") ? " AND cr.entrega=?" : " AND cr.sald=?");
                    args.add(n);
                    break;
                default: throw new Fail("Filtro desconocido: " + f);
            }
        }
        sql.append(" ORDER BY r.nom_ruta, c.nom, cr.cod_prest");
        int want = stateCode(estado);
        LocalDate hoy = LocalDate.now();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject cr : s.rows(sql.toString(), args.toArray())) {
            JSONObject st = estado(cr.optString("FECHA_PAGOH"), cr.optString("FECHA_VENCE"), cr.optInt("DIAS_CLAVO"), hoy);
            if (want != 0 && st.getInt("cod_state") != want) continue;
            cr.put("arrayEstado", st);
            out.add(cr);
        }
        return out;
    }

    /** The query of getClientes as a self-contained token for excel_clientes.php. */
    static String setup(JSONObject u, List<String> rutas, JSONObject p) {
        JSONObject q = new JSONObject().put("tipo", "clientes").put("cod_dk", u.getString("cod_dk")).put("cod_user", u.getString("cod_user"))
                .put("codeRutas", new JSONArray(rutas)).put("estado", p.optString("estado", "Todos"))
                .put("isf", p.optInt("isf", 0)).put("filtro", p.optString("filtro")).put("dato", p.optString("dato"));
        return ApiServer.b64(q.toString());
    }

    static JSONObject getClientes(ApiServer s, JSONObject u, JSONObject p) {
        List<String> rutas = s.routes(u, p.opt("codeRutas"));
        List<JSONObject> list = credits(s, rutas, p.optString("estado", "Todos"), p.optInt("isf", 0), p.optString("filtro"), p.optString("dato"));
        double suma = 0;
        for (JSONObject c : list) suma += c.optDouble("sald", 0);
        return new JSONObject().put("listCred", new JSONArray(list).toString()).put("cant", list.size())
                .put("sumaSald", Reportes.number(suma)).put("elSetup", setup(u, rutas, p));
    }

    static JSONObject getTar(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject r = s.route(u, p.optString("cod_ruta").trim());
        String prest = p.optString("cod_prest").trim();
        if (s.value("SELECT 1 FROM creditos WHERE cod_prest=? AND cod_ruta=?", prest, r.getString("cod_ruta")) == null) {
            throw new Fail("El crédito " + prest + " no existe en la ruta " + r.getString("nom_ruta") + ".");
        }
        JSONArray tar = s.array("SELECT fecha_reg, hora_reg, valor AS ab, sald, tp FROM abonos WHERE cod_prest=?"
                + " ORDER BY fecha_reg, hora_reg, id", prest);
        return new JSONObject().put("listTar", tar.toString());
    }

    /** Count of open credits per state (only states that have some), plus totals. */
    static JSONObject dataGraf(ApiServer s, JSONObject u, JSONObject p) {
        List<String> rutas = s.routes(u, p.opt("codeRutas"));
        Map<Integer, Integer> count = new LinkedHashMap<>();
        double suma = 0;
        List<JSONObject> list = credits(s, rutas, "Todos", 0, "", "");
        for (JSONObject c : list) {
            count.merge(c.getJSONObject("arrayEstado").getInt("cod_state"), 1, Integer::sum);
            suma += c.optDouble("sald", 0);
        }
        JSONObject out = new JSONObject().put("suma_total", Reportes.number(suma)).put("count_total", list.size());
        for (int i = 1; i < STATE_NAMES.length; i++) {
            Integer n = count.get(i);
            if (n != null) out.put(STATE_NAMES[i], new JSONObject().put("count", n).put("color", COLOR[i]).toString());
        }
        return out;
    }

    static JSONObject borraClt(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject r = s.route(u, p.optString("cod_ruta").trim());
        String ruta = r.getString("cod_ruta");
        s.exec("DELETE FROM abonos WHERE cod_prest IN (SELECT cod_prest FROM creditos WHERE cod_ruta=?)", ruta);
        s.exec("DELETE FROM creditos WHERE cod_ruta=?", ruta);
        int n = s.exec("DELETE FROM clientes WHERE cod_ruta=?", ruta);
        return ApiServer.done("Se borraron " + n + " clientes de la ruta " + r.getString("nom_ruta") + ".");
    }
}
