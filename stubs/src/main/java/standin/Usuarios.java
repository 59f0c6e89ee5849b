/*
 * Stand-in for the program's PHP server: api.php class "usuarios" (users of a company, their modules
 * and routes). Not the real server; written from the client's calls (clsusuarios, pgmenu).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.ApiServer.Fail;

final class Usuarios {
    private Usuarios() { }

    static Object call(ApiServer s, String fn, JSONObject p) {
        JSONObject u = s.auth(p);
        switch (fn) {
            case "ObtenerUsuarios": return obtenerUsuarios(s, u);
            case "addUser": return addUser(s, u, p);
            case "delUser": return delUser(s, u, p);
            case "cambiarPass": return cambiarPass(s, u, p);
            case "reenviaMensaje": return reenviaMensaje(s, u, p);
            case "ObtenerModulos": return obtenerModulos(s, u, p);
            case "setModulos": return setModulos(s, u, p);
            case "obtenerRutas": return obtenerRutas(s, u, p);
            case "setRutas": return setRutas(s, u, p);
            default: throw ApiServer.unknown("usuarios", fn);
        }
    }

    // ---------------------------------------------------------------- shared with Accesos

    /** Refuses an e-mail that is malformed or already used by a Duke user or a route (AnaLit1) account. */
    static void checkNewEmail(ApiServer s, String correo) {
        if (!correo.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail("El correo " + correo + " no es válido.");
        if (s.value("SELECT 1 FROM usuarios WHERE lower(correo)=lower(?)", correo) != null
                || s.value("SELECT 1 FROM cobradores WHERE lower(correo)=lower(?)", correo) != null) {
            throw new Fail("El correo " + correo + " ya está registrado en Duke o en AnaLit1, se requiere un correo nuevo.");
        }
    }

    /** Inserts an inactive user with the default report columns; returns the activation token. */
    static String createUser(ApiServer s, String codDk, String correo, String pass, int rango) {
        String token = ApiServer.newToken();
        s.exec("INSERT INTO usuarios (cod_dk, correo, pass, rango, state, token, fecha_reg) VALUES (?,?,?,?,0,?,?)",
                codDk, correo.toLowerCase(), pass, rango, token, ApiServer.today());
        Object id = s.value("SELECT id FROM usuarios WHERE lower(correo)=lower(?)", correo);
        String codUser = "CODUS-" + id;
        s.exec("UPDATE usuarios SET cod_user=? WHERE id=?", codUser, id);
        s.exec("INSERT OR IGNORE INTO usuario_columnas (cod_user, cod_col) SELECT ?, cod_col FROM columnas_catalogo WHERE defecto=1", codUser);
        return token;
    }

    /** A user of the caller's company. */
    static JSONObject sameCompanyUser(ApiServer s, JSONObject u, String codUser) {
        JSONObject t = s.row("SELECT * FROM usuarios WHERE cod_user=? AND cod_dk=?", codUser, u.getString("cod_dk"));
        if (t == null) throw new Fail("El usuario " + codUser + " no existe en tu empresa.");
        return t;
    }

    static int asing(JSONObject p) {
        int a = p.optInt("asing", -1);
        if (a != 0 && a != 1) throw new Fail("El valor de asignación debe ser 0 o 1.");
        return a;
    }

    // ---------------------------------------------------------------- functions

    static JSONArray obtenerUsuarios(ApiServer s, JSONObject u) {
        ApiServer.requireAdmin(u);
        return s.array("SELECT cod_user, correo, pass, rango, state, fecha_reg FROM usuarios WHERE cod_dk=? ORDER BY id",
                u.getString("cod_dk"));
    }

    static JSONObject addUser(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        String correo = p.optString("new_correo").trim().toLowerCase();
        String pass = p.optString("new_pass");
        int rango = p.optInt("rango", 2) == 1 ? 1 : 2;
        if (pass.isEmpty()) throw new Fail("La clave es obligatoria.");
        if (pass.length() > 8) throw new Fail("La clave es muy larga, se requieren 8 dígitos alfanuméricos.");
        if (pass.contains(" ")) throw new Fail("La clave no puede tener espacios.");
        checkNewEmail(s, correo);
        String token = createUser(s, u.getString("cod_dk"), correo, pass, rango);
        ApiServer.mail(correo, "usuario de " + u.getString("nom_em") + " clave=" + pass + " activar=" + s.activationLink(token));
        return ApiServer.done("Usuario registrado, debe activarse con el enlace enviado a " + correo + ".");
    }

    static JSONObject delUser(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        JSONObject t = sameCompanyUser(s, u, p.optString("cod_user").trim());
        String cod = t.getString("cod_user");
        if (cod.equals(u.getString("cod_user"))) throw new Fail("No puedes eliminar tu propio usuario.");
        s.exec("DELETE FROM usuario_modulos WHERE cod_user=?", cod);
        s.exec("DELETE FROM usuario_rutas WHERE cod_user=?", cod);
        s.exec("DELETE FROM usuario_columnas WHERE cod_user=?", cod);
        s.exec("DELETE FROM usuarios WHERE cod_user=?", cod);
        return ApiServer.done("El usuario fue eliminado.");
    }

    /** A user changes their own password; an admin may change any password of the company. */
    static JSONObject cambiarPass(ApiServer s, JSONObject u, JSONObject p) {
        String cod = p.optString("cod_user", u.getString("cod_user")).trim();
        if (cod.isEmpty()) cod = u.getString("cod_user");
        JSONObject t = sameCompanyUser(s, u, cod);
        if (!cod.equals(u.getString("cod_user"))) ApiServer.requireAdmin(u);
        String nueva = p.optString("newpass").trim();
        if (nueva.isEmpty()) throw new Fail("Ingresa una nueva clave.");
        if (nueva.length() > 8) throw new Fail("La clave es muy larga, se requieren 8 dígitos alfanuméricos.");
        if (nueva.contains(" ")) throw new Fail("La clave no puede tener espacios.");
        // The previous password keeps working for calls (not for login) so that a saved session stays valid.
        s.exec("UPDATE usuarios SET pass_ant=pass, pass=? WHERE cod_user=?", nueva, t.getString("cod_user"));
        return ApiServer.done("La clave se cambió correctamente.");
    }

    static JSONObject reenviaMensaje(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        String correo = p.optString("correo2").trim();
        JSONObject t = s.row("SELECT * FROM usuarios WHERE lower(correo)=lower(?) AND cod_dk=?", correo, u.getString("cod_dk"));
        if (t == null) throw new Fail("El correo " + correo + " no es de un usuario de tu empresa.");
        if (t.optInt("state") == 1) throw new Fail("El usuario " + correo + " ya está activo.");
        String token = t.optString("token");
        if (token.isEmpty()) {
            token = ApiServer.newToken();
            s.exec("UPDATE usuarios SET token=? WHERE cod_user=?", token, t.getString("cod_user"));
        }
        ApiServer.mail(t.getString("correo"), "clave=" + t.getString("pass") + " activar=" + s.activationLink(token));
        return ApiServer.done("Mensaje de activación enviado a " + t.getString("correo") + ".");
    }

    /** Every module with STATE 1 when the given cod_user (optional) has it. */
    static JSONArray obtenerModulos(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        String cod = p.optString("cod_user").trim();
        if (!cod.isEmpty()) sameCompanyUser(s, u, cod);
        return s.array("SELECT m.cod_mnu, m.title, m.info, m.orden,"
                + " CASE WHEN um.cod_user IS NULL THEN 0 ELSE 1 END AS STATE"
                + " FROM modulos m LEFT JOIN usuario_modulos um ON um.cod_mnu=m.cod_mnu AND um.cod_user=?"
                + " ORDER BY m.orden, m.cod_mnu", cod);
    }

    static JSONObject setModulos(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        JSONObject t = sameCompanyUser(s, u, p.optString("cod_user").trim());
        String mnu = p.optString("cod_mnu").trim();
        if (s.value("SELECT 1 FROM modulos WHERE cod_mnu=?", mnu) == null) throw new Fail("El módulo " + mnu + " no existe.");
        if (asing(p) == 1) {
            s.exec("INSERT OR IGNORE INTO usuario_modulos (cod_user, cod_mnu) VALUES (?,?)", t.getString("cod_user"), mnu);
            return ApiServer.done("Módulo asignado.");
        }
        s.exec("DELETE FROM usuario_modulos WHERE cod_user=? AND cod_mnu=?", t.getString("cod_user"), mnu);
        return ApiServer.done("Módulo retirado.");
    }

    /** Every route of the company with STATE 1 when it is assigned to cod_user. */
    static JSONArray obtenerRutas(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        JSONObject t = sameCompanyUser(s, u, p.optString("cod_user").trim());
        return s.array("SELECT r.cod_ruta, r.nom_ruta, r.nom_ruta AS nom,"
                + " CASE WHEN ur.cod_user IS NULL THEN 0 ELSE 1 END AS STATE"
                + " FROM rutas r LEFT JOIN usuario_rutas ur ON ur.cod_ruta=r.cod_ruta AND ur.cod_user=?"
                + " WHERE r.cod_dk=? ORDER BY r.nom_ruta", t.getString("cod_user"), u.getString("cod_dk"));
    }

    static JSONObject setRutas(ApiServer s, JSONObject u, JSONObject p) {
        ApiServer.requireAdmin(u);
        JSONObject t = sameCompanyUser(s, u, p.optString("cod_user").trim());
        JSONObject r = s.route(u, p.optString("cod_ruta").trim());
        if (asing(p) == 1) {
            s.exec("INSERT OR IGNORE INTO usuario_rutas (cod_user, cod_ruta) VALUES (?,?)", t.getString("cod_user"), r.getString("cod_ruta"));
            return ApiServer.done("Ruta asignada.");
        }
        s.exec("DELETE FROM usuario_rutas WHERE cod_user=? AND cod_ruta=?", t.getString("cod_user"), r.getString("cod_ruta"));
        return ApiServer.done("Ruta retirada.");
    }
}
