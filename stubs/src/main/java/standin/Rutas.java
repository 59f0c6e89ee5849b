/*
 * Stand-in for the program's PHP server: api.php class "rutas" (routes, their collector accounts and
 * the mobile-app permissions). Not the real server; written from the client's calls (clsrutas, pgmenu).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import static standin.ApiServer.Fail;

final class Rutas {
    private Rutas() { }

    static Object call(ApiServer s, String fn, JSONObject p) {
        JSONObject u = s.auth(p);
        switch (fn) {
            case "getRutas": return getRutas(s, u, p);
            case "getInfoRuta": return getInfoRuta(s, u, p);
            case "getPermisos": return getPermisos(s, u, p);
            case "setPer": return setPer(s, u, p);
            case "setPassRutas": return setPassRutas(s, u, p);
            default: throw ApiServer.unknown("rutas", fn);
        }
    }

    /** The report column behind each "batalla" choice. */
    static String batallaColumn(String batalla) {
        String b = batalla == null ? "" : batalla.trim().toUpperCase().replace("É", "E");
        switch (b) {
            case "COBRO": return "cobro";
            case "CREDITOS": return "prestamos";
            case "UTILIDAD": return "utilidad";
            case "CAPITAL": return "saldos";
            default: return "abonos"; // ABONOS, NO BATALLAR
        }
    }

    /** Routes the user sees, each with the battle metric of its last report and its account as a JSON text. */
    static JSONArray getRutas(ApiServer s, JSONObject u, JSONObject p) {
        String col = batallaColumn(p.optString("batalla"));
        String sql = "SELECT r.cod_ruta, r.nom_ruta, r.cod_reg, r.fecha_reg, r.version, r.perpetua, r.fecha_prox,"
                + " c.correo, c.pass, c.nom, c.cel,"
                + " COALESCE((SELECT CAST(rp." + col + " AS INTEGER) FROM reportes rp WHERE rp.cod_ruta=r.cod_ruta"
                + "   ORDER BY rp.fecha_reg DESC, rp.hora_reg DESC, rp.cod_repor DESC LIMIT 1), 0) AS batalla"
                + " FROM rutas r LEFT JOIN cobradores c ON c.cod_reg=r.cod_reg WHERE r.cod_dk=?";
        List<JSONObject> rows = ApiServer.isAdmin(u)
                ? s.rows(sql + " ORDER BY r.nom_ruta", u.getString("cod_dk"))
                : s.rows(sql + " AND r.cod_ruta IN (SELECT cod_ruta FROM usuario_rutas WHERE cod_user=?) ORDER BY r.nom_ruta",
                        u.getString("cod_dk"), u.getString("cod_user"));
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            out.put(new JSONObject()
                    .put("cod_ruta", r.get("cod_ruta"))
                    .put("nom_ruta", r.get("nom_ruta"))
                    .put("batalla", r.get("batalla"))
                    .put("info", info(r).toString()));
        }
        return out;
    }

    static JSONObject info(JSONObject r) {
        return new JSONObject()
                .put("cod_ruta", r.get("cod_ruta"))
                .put("nom_ruta", r.get("nom_ruta"))
                .put("cod_reg", r.get("cod_reg"))
                .put("correo", r.get("correo"))
                .put("pass", r.get("pass"))
                .put("nom", r.get("nom"))
                .put("cel", r.get("cel"))
                .put("fecha_reg", r.get("fecha_reg"))
                .put("version", r.get("version"))
                .put("perpetua", r.get("perpetua"))
                .put("fecha_prox", r.get("fecha_prox"));
    }

    static JSONObject getInfoRuta(ApiServer s, JSONObject u, JSONObject p) {
        s.route(u, p.optString("cod_ruta").trim());
        JSONObject r = s.row("SELECT r.*, c.correo, c.pass, c.nom, c.cel FROM rutas r LEFT JOIN cobradores c ON c.cod_reg=r.cod_reg"
                + " WHERE r.cod_ruta=?", p.optString("cod_ruta").trim());
        JSONObject out = info(r);
        out.put("clientes", s.value("SELECT COUNT(*) FROM creditos WHERE cod_ruta=? AND cancelado=0", r.get("cod_ruta")));
        return out;
    }

    static JSONArray getPermisos(ApiServer s, JSONObject u, JSONObject p) {
        JSONObject r = s.route(u, p.optString("cod_ruta").trim());
        return s.array("SELECT pc.col, pc.orden, pc.nom, pc.descrip, pc.tipo, COALESCE(pr.valor, pc.valor_defecto) AS STATE"
                + " FROM permisos_catalogo pc LEFT JOIN permisos_ruta pr ON pr.col=pc.col AND pr.cod_ruta=?"
                + " ORDER BY pc.orden", r.getString("cod_ruta"));
    }

    static JSONObject setPer(ApiServer s, JSONObject u, JSONObject p) {
        List<String> rutas = s.routes(u, p.opt("codes_rutas"));
        String col = p.optString("colp").trim();
        JSONObject per = s.row("SELECT * FROM permisos_catalogo WHERE col=?", col);
        if (per == null) throw new Fail("El permiso " + col + " no existe.");
        int valor;
        try {
            valor = (int) Double.parseDouble(p.optString("new_valor").trim());
        } catch (NumberFormatException e) {
            throw new Fail("El valor del permiso debe ser un número.");
        }
        if (per.getInt("tipo") == 2 ? valor < 0 : (valor != 0 && valor != 1)) {
            throw new Fail("Valor inválido para el permiso " + per.getString("nom") + ".");
        }
        for (String r : rutas) {
            s.exec("INSERT OR REPLACE INTO permisos_ruta (cod_ruta, col, valor) VALUES (?,?,?)", r, col, valor);
        }
        return ApiServer.done("Permiso actualizado en " + rutas.size() + " ruta(s).");
    }

    /** New password for the collector account (AnaLit1) of one of the user's routes. */
    static JSONObject setPassRutas(ApiServer s, JSONObject u, JSONObject p) {
        String correo = p.optString("correo2").trim();
        String codReg = p.optString("cod_reg").trim();
        String nueva = p.optString("pass2").trim();
        JSONObject c = s.row("SELECT * FROM cobradores WHERE cod_reg=? AND lower(correo)=lower(?)", codReg, correo);
        if (c == null) throw new Fail("La cuenta " + correo + " no existe.");
        String sql = "SELECT cod_ruta FROM rutas WHERE cod_reg=? AND cod_dk=?";
        List<JSONObject> rs = ApiServer.isAdmin(u)
                ? s.rows(sql, codReg, u.getString("cod_dk"))
                : s.rows(sql + " AND cod_ruta IN (SELECT cod_ruta FROM usuario_rutas WHERE cod_user=?)", codReg, u.getString("cod_dk"), u.getString("cod_user"));
        if (rs.isEmpty()) throw new Fail("La cuenta " + correo + " no es de una de tus rutas.");
        if (nueva.isEmpty()) throw new Fail("Escriba la nueva clave.");
        if (nueva.length() > 8) throw new Fail("La clave es muy larga, se requieren 8 dígitos alfanuméricos.");
        if (nueva.contains(" ")) throw new Fail("La clave no puede contener espacios.");
        if (nueva.equalsIgnoreCase(c.getString("pass"))) {
            throw new Fail("La idea es cambiar la clave, estás poniendo la clave que ya existe.");
        }
        s.exec("UPDATE cobradores SET pass=? WHERE cod_reg=?", nueva, codReg);
        return ApiServer.done("La clave se cambió correctamente.");
    }
}
