/*
 * Stand-in for the program's PHP server: api.php class "movimientos" (getMovi: payments, credits,
 * cancelled credits, audits and cash movements between two dates). Not the real server; written from
 * the client's calls (pgmovidiario).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import static standin.ApiServer.Fail;

final class Movimientos {
    private Movimientos() { }

    static Object call(ApiServer s, String fn, JSONObject p) {
        JSONObject u = s.auth(p);
        if (!fn.equals("getMovi")) throw ApiServer.unknown("movimientos", fn);
        List<String> rutas = s.routes(u, p.opt("codeRutas"));
        String f1 = ApiServer.fecha(p, "fecha1", "0000-01-01");
        String f2 = ApiServer.fecha(p, "fecha2", "9999-12-31");
        String tipo = p.optString("tipo_mv");
        List<JSONObject> list = rows(s, tipo, rutas, f1, f2);
        JSONObject q = new JSONObject().put("tipo", "movimientos").put("cod_dk", u.getString("cod_dk")).put("cod_user", u.getString("cod_user"))
                .put("tipo_mv", tipo).put("codeRutas", new JSONArray(rutas)).put("fecha1", f1).put("fecha2", f2);
        return new JSONObject().put("list", new JSONArray(list).toString()).put("cant", list.size()).put("elSetup", ApiServer.b64(q.toString()));
    }

    /** The combo text without accents, in lower case: "cobro interes", "depositos"... */
    static String key(String tipo) {
        return Normalizer.normalize(tipo == null ? "" : tipo.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    /** [field, title] pairs of the rows of each kind (the Excel export uses them as its columns). */
    static String[][] columns(String tipo) {
        switch (key(tipo)) {
            case "prestamos":
                return new String[][] {{"nom_ruta", "Ruta"}, {"fecha", "Fecha"}, {"nom", "Nombre"}, {"dni", "Documento"},
                        {"valor", "Entrega"}, {"ti", "Interés %"}, {"util", "Utilidad"}, {"blv", "Boleta"}};
            case "canceladas":
                return new String[][] {{"nom_ruta", "Ruta"}, {"fecha", "Fecha"}, {"nom", "Nombre"}, {"dni", "Documento"},
                        {"estado2", "Estado"}, {"valor", "Valor"}};
            case "auditorias":
            case "gastos":
            case "retiros":
            case "depositos":
                return new String[][] {{"nom_ruta", "Ruta"}, {"fecha", "Fecha"}, {"hora", "Hora"}, {"descrip", "Descripción"}, {"valor", "Valor"}};
            default:
                return new String[][] {{"nom_ruta", "Ruta"}, {"fecha", "Fecha"}, {"hora", "Hora"}, {"nom", "Nombre"},
                        {"dni", "Documento"}, {"valor", "Valor"}};
        }
    }

    /** Rows of one kind for the routes and dates, ordered by route, date and time. */
    static List<JSONObject> rows(ApiServer s, String tipo, List<String> rutas, String f1, String f2) {
        List<Object> args = new ArrayList<>(rutas);
        String in = " IN (" + ApiServer.placeholders(rutas.size()) + ")";
        String sql;
        switch (key(tipo)) {
            case "abonos": case "descuentos": case "cobro interes": case "multas": {
                int tp = key(tipo).equals("abonos") ? 0 : key(tipo).equals("descuentos") ? 1 : key(tipo).equals("cobro interes") ? 2 : 3;
                sql = "SELECT r.nom_ruta, a.fecha_reg AS fecha, a.hora_reg AS hora, c.nom, c.dni, a.valor"
                        + " FROM abonos a JOIN creditos cr ON cr.cod_prest=a.cod_prest JOIN clientes c ON c.cod_clt=cr.cod_clt"
                        + " JOIN rutas r ON r.cod_ruta=cr.cod_ruta WHERE cr.cod_ruta" + in + " AND a.tp=? AND a.fecha_reg BETWEEN ? AND ?"
                        + " ORDER BY r.nom_ruta, a.fecha_reg, a.hora_reg, a.id";
                args.add(tp);
                break;
            }
            case "gastos": case "retiros": case "depositos": {
                int tp = key(tipo).equals("gastos") ? 1 : key(tipo).equals("retiros") ? 2 : 3;
                sql = "SELECT r.nom_ruta, m.fecha_reg AS fecha, m.hora_reg AS hora, m.descrip, m.valor"
                        + " FROM movimientos_caja m JOIN rutas r ON r.cod_ruta=m.cod_ruta"
                        + " WHERE m.cod_ruta" + in + " AND m.borrado=0 AND m.tp=? AND m.fecha_reg BETWEEN ? AND ?"
                        + " ORDER BY r.nom_ruta, m.fecha_reg, m.hora_reg, m.id";
                args.add(tp);
                break;
            }
            case "prestamos":
                sql = "SELECT r.nom_ruta, COALESCE(NULLIF(cr.fecha_ent,''), cr.fecha_reg) AS fecha, c.nom, c.dni,"
                        + " cr.entrega AS valor, cr.ti, cr.total, cr.total - cr.entrega AS util, cr.bl AS blv"
                        + " FROM creditos cr JOIN clientes c ON c.cod_clt=cr.cod_clt JOIN rutas r ON r.cod_ruta=cr.cod_ruta"
                        + " WHERE cr.cod_ruta" + in + " AND COALESCE(NULLIF(cr.fecha_ent,''), cr.fecha_reg) BETWEEN ? AND ?"
                        + " ORDER BY r.nom_ruta, fecha, cr.cod_prest";
                break;
            case "canceladas":
                sql = "SELECT r.nom_ruta, cr.fecha_cancel AS fecha, c.nom, c.dni, COALESCE(NULLIF(cr.estado2,''), 'Cancelado') AS estado2,"
                        + " cr.total AS valor"
                        + " FROM creditos cr JOIN clientes c ON c.cod_clt=cr.cod_clt JOIN rutas r ON r.cod_ruta=cr.cod_ruta"
                        + " WHERE cr.cod_ruta" + in + " AND cr.cancelado=1 AND cr.fecha_cancel BETWEEN ? AND ?"
                        + " ORDER BY r.nom_ruta, cr.fecha_cancel, cr.cod_prest";
                break;
            case "auditorias":
                sql = "SELECT r.nom_ruta, au.fecha, au.hora, au.descrip, au.valor FROM auditorias au JOIN rutas r ON r.cod_ruta=au.cod_ruta"
                        + " WHERE au.cod_ruta" + in + " AND au.fecha BETWEEN ? AND ? ORDER BY r.nom_ruta, au.fecha, au.hora, au.id";
                break;
            default:
                throw new Fail("Elija un tipo de movimiento.");
        }
        args.add(f1);
        args.add(f2);
        return s.rows(sql, args.toArray());
    }
}
