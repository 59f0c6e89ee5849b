/*
 * Stand-in for the program's PHP server: api.php class "reportes" (daily route reports, the user's report
 * columns, charts and the cash movements of a report). Not the real server; written from the client's
 * calls (clsreport, main_mnu_rsg, pgrsg_colum, pgrsg_caja, pgrsg_graficar).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static standin.ApiServer.Fail;

final class Reportes {
    private Reportes() { }

    static Object call(ApiServer s, String fn, JSONObject p) {
        JSONObject u = s.auth(p);
        switch (fn) {
            case "ColumnasUser": return userColumns(s, columnsUser(s, u, p));
            case "allColum": return allColum(s, u, p);
            case "addColum": return addColum(s, u, p);
            case "delColum": return delColum(s, u, p);
            case "getReportes": return getReportes(s, u, p);
            case "GetMovimientosReportes": return movimientos(s, u, p);
            case "columGraficables":
                return s.array("SELECT title, campo AS col, cod_col FROM columnas_catalogo WHERE graficable=1 ORDER BY orden");
            case "ReporteFrafico": return grafico(s, u, p);
            case "ultRepor": return ultRepor(s, s.route(u, p.optString("cod_ruta").trim()).getString("cod_ruta"));
            case "FilasMoviCaja": return filasMoviCaja(s, u, p);
            case "addMoviCaja": return addMoviCaja(s, u, p);
            case "delMoviCaja": return delMoviCaja(s, u, p);
            default: throw ApiServer.unknown("reportes", fn);
        }
    }

    // ---------------------------------------------------------------- columns

    /** The cod_user whose columns are read or changed: the caller, or (admin) another user of the company. */
    static String columnsUser(ApiServer s, JSONObject u, JSONObject p) {
        String cod = p.optString("cod_user").trim();
        if (cod.isEmpty() || cod.equals(u.getString("cod_user"))) return u.getString("cod_user");
        ApiServer.requireAdmin(u);
        return Usuarios.sameCompanyUser(s, u, cod).getString("cod_user");
    }

    /** The columns the user shows (mandatory ones always), in display order: {nom, campo, cod_col}. */
    static JSONArray userColumns(ApiServer s, String codUser) {
        return s.array("SELECT title AS nom, campo, cod_col FROM columnas_catalogo"
                + " WHERE obligado=1 OR cod_col IN (SELECT cod_col FROM usuario_columnas WHERE cod_user=?) ORDER BY orden", codUser);
    }

    static JSONArray allColum(ApiServer s, JSONObject u, JSONObject p) {
        return s.array("SELECT c.cod_col, c.title, c.obligado,"
                + " CASE WHEN c.obligado=1 OR uc.cod_user IS NOT NULL THEN 1 ELSE 0 END AS state"
                + " FROM columnas_catalogo c LEFT JOIN usuario_columnas uc ON uc.cod_col=c.cod_col AND uc.cod_user=?"
                + " ORDER BY c.orden", columnsUser(s, u, p));
    }

    static JSONObject column(ApiServer s, JSONObject p) {
        JSONObject c = s.row("SELECT * FROM columnas_catalogo WHERE cod_col=?", p.optString("cod_col").trim());
        if (c == null) throw new Fail("La columna " + p.optString("cod_col") + " no existe.");
        return c;
    }

    static JSONObject addColum(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject c = column(s, p);
        s.exec("INSERT OR IGNORE INTO usuario_columnas (cod_user, cod_col) VALUES (?,?)", columnsUser(s, u, p), c.getString("cod_col"));
        return ApiServer.done("Columna " + c.getString("title") + " agregada.");
    }

    static JSONObject delColum(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject c = column(s, p);
        if (c.getInt("obligado") == 1) throw new Fail("La columna " + c.getString("title") + " es obligatoria.");
        s.exec("DELETE FROM usuario_columnas WHERE cod_user=? AND cod_col=?", columnsUser(s, u, p), c.getString("cod_col"));
        return ApiServer.done("Columna " + c.getString("title") + " retirada.");
    }

    // ---------------------------------------------------------------- reports

    /** Codes of every route the user sees. */
    static List<String> visibleRoutes(ApiServer s, JSONObject u) {
        List<JSONObject> rows = ApiServer.isAdmin(u)
                ? s.rows("SELECT cod_ruta FROM rutas WHERE cod_dk=? ORDER BY nom_ruta", u.getString("cod_dk"))
                : s.rows("SELECT r.cod_ruta FROM rutas r JOIN usuario_rutas ur ON ur.cod_ruta=r.cod_ruta"
                        + " WHERE r.cod_dk=? AND ur.cod_user=? ORDER BY r.nom_ruta", u.getString("cod_dk"), u.getString("cod_user"));
        List<String> out = new ArrayList<>();
        for (JSONObject r : rows) out.add(r.getString("cod_ruta"));
        return out;
    }

    /** Report rows of the routes between two dates, by route name, date and time (also used by the Excel export). */
    static List<JSONObject> reportRows(ApiServer s, List<String> rutas, String f1, String f2) {
        if (rutas.isEmpty()) return new ArrayList<>();
        List<Object> args = new ArrayList<>(rutas);
        args.add(f1);
        args.add(f2);
        return s.rows("SELECT rp.*, r.nom_ruta, r.cod_dk FROM reportes rp JOIN rutas r ON r.cod_ruta=rp.cod_ruta"
                + " WHERE rp.cod_ruta IN (" + ApiServer.placeholders(rutas.size()) + ") AND rp.fecha_reg BETWEEN ? AND ?"
                + " ORDER BY r.nom_ruta, rp.fecha_reg, rp.hora_reg, rp.cod_repor", args.toArray());
    }

    static JSONArray getReportes(ApiServer s, JSONObject u, JSONObject p) {
        String cod = p.optString("cod_ruta").trim();
        List<String> rutas;
        if (p.optInt("all", 0) == 1 || cod.equals("0") || cod.isEmpty()) {
            rutas = visibleRoutes(s, u);
        } else {
            rutas = List.of(s.route(u, cod).getString("cod_ruta"));
        }
        String f1 = ApiServer.fecha(p, "fecha_desde", "0000-01-01");
        String f2 = ApiServer.fecha(p, "fecha_hasta", "9999-12-31");
        return new JSONArray(reportRows(s, rutas, f1, f2));
    }

    static JSONObject report(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject r = s.route(u, p.optString("cod_ruta").trim());
        JSONObject rp = s.row("SELECT * FROM reportes WHERE cod_repor=? AND cod_ruta=?", p.optString("cod_repor").trim(), r.getString("cod_ruta"));
        if (rp == null) throw new Fail("El reporte " + p.optString("cod_repor") + " no existe en la ruta " + r.getString("nom_ruta") + ".");
        return rp;
    }

    static int tp(JSONObject p, int... allowed) {
        int tp = p.optInt("tp", -1);
        for (int a : allowed) if (a == tp) return tp;
        throw new Fail("Tipo de movimiento inválido: " + p.optString("tp"));
    }

    static JSONArray movimientos(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject rp = report(s, u, p);
        return s.array("SELECT fecha_reg, hora_reg, descrip, valor FROM movimientos_caja"
                + " WHERE cod_repor=? AND tp=? AND borrado=0 ORDER BY fecha_reg, hora_reg, id", rp.getString("cod_repor"), tp(p, 1, 2, 3));
    }

    static JSONObject grafico(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject r = s.route(u, p.optString("cod_ruta").trim());
        String campo = p.optString("campo").trim();
        JSONObject c = s.row("SELECT * FROM columnas_catalogo WHERE graficable=1 AND (campo=? OR cod_col=?)", campo, campo);
        if (c == null) throw new Fail("La columna " + campo + " no se puede graficar.");
        String col = c.getString("campo");
        String f1 = ApiServer.fecha(p, "fecha1", "0000-01-01");
        String f2 = ApiServer.fecha(p, "fecha2", "9999-12-31");
        JSONArray list = s.array("SELECT fecha_reg AS fecha, CAST(SUM(" + col + ") AS INTEGER) AS dato FROM reportes"
                + " WHERE cod_ruta=? AND fecha_reg BETWEEN ? AND ? GROUP BY fecha_reg ORDER BY fecha_reg", r.getString("cod_ruta"), f1, f2);
        long sum = 0;
        for (int i = 0; i < list.length(); i++) sum += list.getJSONObject(i).optLong("dato");
        return new JSONObject().put("sum", sum).put("list", list.toString());
    }

    // ---------------------------------------------------------------- cash of the last report

    static JSONObject ultRepor(ApiServer s, String codRuta) {
        JSONObject rp = s.row("SELECT rp.*, r.nom_ruta FROM reportes rp JOIN rutas r ON r.cod_ruta=rp.cod_ruta WHERE rp.cod_ruta=?"
                + " ORDER BY rp.fecha_reg DESC, rp.hora_reg DESC, rp.cod_repor DESC LIMIT 1", codRuta);
        if (rp == null) throw new Fail("La ruta no tiene reportes todavía.");
        return rp;
    }

    static JSONArray cashRows(ApiServer s, String codRepor, int tp) {
        return s.array("SELECT id AS rowid, tp, cod_ruta, cod_repor, fecha_reg, hora_reg, descrip, valor FROM movimientos_caja"
                + " WHERE cod_repor=? AND tp=? AND borrado=0 ORDER BY id", codRepor, tp);
    }

    static JSONArray filasMoviCaja(ApiServer s, JSONObject u, JSONObject p) {
        return cashRows(s, report(s, u, p).getString("cod_repor"), tp(p, 1, 2, 3));
    }

    /** Only the route's last report keeps a live cash box. */
    static JSONObject lastReport(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject rp = report(s, u, p);
        if (!ultRepor(s, rp.getString("cod_ruta")).getString("cod_repor").equals(rp.getString("cod_repor"))) {
            throw new Fail("Solo se puede mover la caja del último reporte de la ruta.");
        }
        return rp;
    }

    static String column(int tp) {
        return tp == 1 ? "gastos" : tp == 2 ? "retiros" : "depositos";
    }

    static String nombre(int tp) {
        return tp == 1 ? "Gasto" : tp == 2 ? "Retiro" : "Depósito";
    }

    static JSONObject addMoviCaja(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject rp = lastReport(s, u, p);
        int tp = tp(p, 1, 2, 3);
        double valor = p.optDouble("valor", 0);
        if (!(valor > 0)) throw new Fail("El valor debe ser mayor que cero.");
        double caja = rp.optDouble("caja", 0);
        if (tp != 3 && valor > caja) throw new Fail("El valor supera el dinero en caja ($ " + Math.round(caja) + ").");
        String descrip = p.optString("descrip").trim();
        if (descrip.isEmpty()) descrip = nombre(tp);
        s.exec("INSERT INTO movimientos_caja (cod_ruta, cod_repor, fecha_reg, hora_reg, tp, descrip, valor) VALUES (?,?,?,?,?,?,?)",
                rp.getString("cod_ruta"), rp.getString("cod_repor"), ApiServer.today(), ApiServer.now(), tp, descrip, number(valor));
        applyCash(s, rp.getString("cod_repor"), tp, valor);
        return cashAnswer(s, rp, tp);
    }

    static JSONObject delMoviCaja(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject rp = lastReport(s, u, p);
        JSONObject mv = s.row("SELECT * FROM movimientos_caja WHERE id=? AND cod_repor=? AND borrado=0", p.optLong("rowid", -1), rp.getString("cod_repor"));
        if (mv == null) throw new Fail("El movimiento no existe o ya fue borrado.");
        int tp = mv.getInt("tp");
        double valor = mv.optDouble("valor", 0);
        if (tp == 3 && valor > rp.optDouble("caja", 0)) {
            throw new Fail("No se puede borrar el depósito, la caja quedaría en negativo.");
        }
        s.exec("UPDATE movimientos_caja SET borrado=1 WHERE id=?", mv.get("id"));
        applyCash(s, rp.getString("cod_repor"), tp, -valor);
        return cashAnswer(s, rp, tp);
    }

    /** Adds (or with a negative value takes back) a movement on the report's totals and its cash. */
    static void applyCash(ApiServer s, String codRepor, int tp, double valor) {
        String col = column(tp);
        double sign = tp == 3 ? 1 : -1;
        s.exec("UPDATE reportes SET " + col + "=" + col + "+?, caja=caja+? WHERE cod_repor=?", number(valor), number(sign * valor), codRepor);
    }

    /** {ultFila, listMv}: each one the JSON text of a whole inner answer {"state":1,"dataResult":b64}. */
    static JSONObject cashAnswer(ApiServer s, JSONObject rp, int tp) {
        return new JSONObject()
                .put("ultFila", ApiServer.ok(ultRepor(s, rp.getString("cod_ruta"))).toString())
                .put("listMv", ApiServer.ok(cashRows(s, rp.getString("cod_repor"), tp)).toString());
    }

    static Object number(double v) {
        return v == Math.rint(v) ? (Object) (long) v : (Object) v;
    }
}
