/*
 * Stand-in for the program's PHP server: api.php class "accesos" (login, menu, RecuperarPass, RegistrarEm).
 * Not the real server; written from the client's calls (clsaccesos, b4xmainpage).
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.ApiServer.Fail;

final class Accesos {
    private Accesos() { }

    static Object call(ApiServer s, String fn, JSONObject p) {
        switch (fn) {
            case "login": return login(s, p);
            case "menu": return menu(s, p);
            case "RecuperarPass": return recuperarPass(s, p);
            case "RegistrarEm": return registrarEm(s, p);
            default: throw ApiServer.unknown("accesos", fn);
        }
    }

    /** Session data saved by the client in memoria.dll. */
    static JSONObject login(ApiServer s, JSONObject p) {
        if (p.optString("correo").trim().isEmpty()) throw new Fail("El correo es requerido.");
        if (p.optString("pass").isEmpty()) throw new Fail("La clave es requerida.");
        JSONObject u = s.auth(p, false);
        return new JSONObject()
                .put("cod_dk", u.getString("cod_dk"))
                .put("cod_user", u.getString("cod_user"))
                .put("correo", u.getString("correo"))
                .put("pass", p.getString("pass"))
                .put("nom_em", u.getString("nom_em"))
                .put("rango", u.getInt("rango"))
                .put("cod_reg", u.getString("cod_dk"))
                .put("version_nombre", s.config("VERSION_NOMBRE"));
    }

    /** The modules the user may open: every module for an admin, the assigned ones otherwise. */
    static JSONArray menu(ApiServer s, JSONObject p) {
        JSONObject u = s.auth(p);
        String codUser = p.optString("cod_user", u.getString("cod_user")).trim();
        if (codUser.isEmpty()) codUser = u.getString("cod_user");
        JSONObject target = Usuarios.sameCompanyUser(s, u, codUser);
        if (!codUser.equals(u.getString("cod_user"))) ApiServer.requireAdmin(u);
        if (ApiServer.isAdmin(target)) {
            return s.array("SELECT cod_mnu, title, info FROM modulos ORDER BY orden, cod_mnu");
        }
        return s.array("SELECT m.cod_mnu, m.title, m.info FROM modulos m JOIN usuario_modulos um ON um.cod_mnu=m.cod_mnu"
                + " WHERE um.cod_user=? ORDER BY m.orden, m.cod_mnu", codUser);
    }

    /** Sets a new password and "mails" it (printed to the log). */
    static JSONObject recuperarPass(ApiServer s, JSONObject p) {
        String correo = p.optString("correo").trim();
        if (correo.isEmpty()) throw new Fail("El correo es requerido.");
        JSONObject u = s.row("SELECT * FROM usuarios WHERE lower(correo)=lower(?)", correo);
        if (u == null) throw new Fail("El correo " + correo + " no está registrado en Duke.");
        String clave = ApiServer.newPassword();
        s.exec("UPDATE usuarios SET pass=?, pass_ant='' WHERE cod_user=?", clave, u.getString("cod_user"));
        String extra = "";
        if (u.optInt("state") != 1) {
            String token = u.optString("token");
            if (token.isEmpty()) {
                token = ApiServer.newToken();
                s.exec("UPDATE usuarios SET token=? WHERE cod_user=?", token, u.getString("cod_user"));
            }
            extra = " activar=" + s.activationLink(token);
        }
        ApiServer.mail(u.getString("correo"), "clave=" + clave + extra);
        return ApiServer.done("Enviamos una clave nueva a " + u.getString("correo") + ".");
    }

    /** A new company with its first admin user, inactive until the activation link is opened. */
    static JSONObject registrarEm(ApiServer s, JSONObject p) {
        String nom = p.optString("nom_em").trim();
        String correo = p.optString("correo").trim().toLowerCase();
        if (nom.isEmpty()) throw new Fail("El nombre de la empresa es requerido.");
        if (nom.length() > 20) throw new Fail("El nombre de la empresa admite máximo 20 caracteres.");
        if (!nom.matches("[\\p{L}\\p{N} ._-]+")) throw new Fail("El nombre de la empresa tiene caracteres especiales, evítalos.");
        Usuarios.checkNewEmail(s, correo);
        if (s.value("SELECT 1 FROM empresas WHERE lower(nom_em)=lower(?)", nom) != null) {
            throw new Fail("Ya existe una empresa con el nombre " + nom + ", elige otro.");
        }
        long n = ((Number) s.value("SELECT COUNT(*) FROM empresas")).longValue() + 1;
        String codDk = "CODDK-" + n;
        while (s.value("SELECT 1 FROM empresas WHERE cod_dk=?", codDk) != null) codDk = "CODDK-" + (++n);
        s.exec("INSERT INTO empresas (cod_dk, nom_em, correo, fecha_reg, activa) VALUES (?,?,?,?,0)", codDk, nom, correo, ApiServer.today());
        String clave = ApiServer.newPassword();
        String token = Usuarios.createUser(s, codDk, correo, clave, 1);
        ApiServer.mail(correo, "empresa=" + nom + " (" + codDk + ") clave=" + clave + " activar=" + s.activationLink(token));
        return ApiServer.done("Empresa registrada. Revisa tu correo para activar la cuenta.");
    }
}
