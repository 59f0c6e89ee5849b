/*
 * Stand-in for the program's PHP server (api.php, config_server.php, condi.php, GoogleMap.php,
 * excel_*.php and the /tem/ downloads). It is not the real server: a small local replacement written
 * from the client's calls, with its data in one SQLite file.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.ApiServer -Dexec.args="PORT DATAFILE"
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class ApiServer extends SqliteData {

    /** A refusal: answered as {"state":0,"msj":text}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String msj) { super(msj); }
    }

    public static final String MSJ_VERSION =
            "Su sistema duke está desactualizado, por favor descarga la última versión.";

    private final HttpServer http;
    final File dataDir;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ApiServer(int port, String dbFile) throws Exception {
        File f = new File(dbFile).getAbsoluteFile();
        dataDir = f.getParentFile();
        dataDir.mkdirs();
        db = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        createSchema();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port, String dbFile) {
        try {
            return new ApiServer(port, dbFile);
        } catch (Exception e) {
            throw new RuntimeException("No se pudo iniciar el servidor: " + e.getMessage(), e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + getPort(); }

    public void stop() {
        http.stop(0);
        try { db.close(); } catch (SQLException ignored) { }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "standin-data/duke.db";
        ApiServer s = start(port, file);
        System.out.println("Servidor stand-in escuchando en " + s.baseUrl() + " (datos: " + new File(file).getAbsolutePath() + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            // The base URL may carry a path (http://host:port/duke): every name is matched at the end of the path.
            int tem = path.indexOf("/tem/");
            if (tem >= 0) {
                serveTem(ex, path.substring(tem));
                return;
            }
            if (path.contains("/descargas/")) {
                serveZip(ex, name);
                return;
            }
            switch (name) {
                case "api.php": sendJson(ex, api(readBody(ex))); break;
                case "config_server.php": sendJson(ex, configServer(readBody(ex))); break;
                case "condi.php": sendHtml(ex, 200, page("Condiciones", config("CONDICIONES"))); break;
                case "GoogleMap.php": sendHtml(ex, 200, mapPage(ex.getRequestURI().getRawQuery())); break;
                case "activar.php": sendHtml(ex, 200, activate(query(ex, "cod"))); break;
                case "excel_clientes.php": sendJson(ex, excel("clientes", readBody(ex))); break;
                case "excel_movimientos.php": sendJson(ex, excel("movimientos", readBody(ex))); break;
                case "excel_reportes.php": sendJson(ex, excel("reportes", readBody(ex))); break;
                default: sendHtml(ex, 404, page("No encontrado", "<p>No existe " + esc(path) + "</p>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, error("Error en el servidor: " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return "";
        for (String part : q.split("&")) {
            if (part.startsWith(key + "=")) return URLDecoder.decode(part.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private static void sendJson(HttpExchange ex, JSONObject o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendHtml(HttpExchange ex, int code, String html) throws IOException {
        send(ex, code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveTem(HttpExchange ex, String rawPath) throws IOException {
        String[] parts = URLDecoder.decode(rawPath, StandardCharsets.UTF_8).split("/");
        // "", "tem", cod_dk, file
        if (parts.length == 4 && safeName(parts[2]) && safeName(parts[3])) {
            File f = new File(new File(new File(dataDir, "tem"), parts[2]), parts[3]);
            if (f.isFile()) {
                send(ex, 200, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Files.readAllBytes(f.toPath()));
                return;
            }
        }
        sendHtml(ex, 404, page("No encontrado", "<p>El archivo no existe.</p>"));
    }

    /** The update zip named by NOM_ZIP, only when someone has put it into the data folder. */
    private void serveZip(HttpExchange ex, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, StandardCharsets.UTF_8);
        File f = new File(dataDir, name);
        if (name.equals(config("NOM_ZIP")) && name.toLowerCase().endsWith(".zip") && safeName(name) && f.isFile()) {
            send(ex, 200, "application/zip", Files.readAllBytes(f.toPath()));
            return;
        }
        sendHtml(ex, 404, page("No encontrado", "<p>No hay ninguna actualización disponible.</p>"));
    }

    static boolean safeName(String s) {
        return s != null && s.matches("[A-Za-z0-9._-]+") && !s.startsWith(".");
    }

    // ------------------------------------------------------------------ envelope and codec

    static JSONObject ok(Object payload) {
        String text = payload == null ? "{}" : payload.toString();
        return new JSONObject().put("state", 1).put("dataResult", b64(text));
    }

    static JSONObject error(String msj) {
        return new JSONObject().put("state", 0).put("msj", msj);
    }

    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Strips a form prefix, then reads JSON as it is, URL-decoded, or Base64 (gzip allowed). */
    static Object decodeBody(String raw) {
        String s = raw == null ? "" : raw.trim();
        for (String prefix : new String[] {"data_json=", "post=", "coordenada="}) {
            if (s.startsWith(prefix)) { s = s.substring(prefix.length()); break; }
        }
        Object o = tryJson(s);
        if (o != null) return o;
        try {
            o = tryJson(URLDecoder.decode(s, StandardCharsets.UTF_8));
            if (o != null) return o;
        } catch (Exception ignored) { }
        String t = fromB64(s);
        if (t != null) {
            o = tryJson(t);
            if (o != null) return o;
        }
        throw new Fail("No se pudo leer la petición.");
    }

    /** Base64 (standard or URL alphabet, spaces as '+', missing padding, optional gzip) to text, or null. */
    static String fromB64(String s) {
        try {
            String t = s.trim().replace(' ', '+').replace('-', '+').replace('_', '/').replaceAll("[\\r\\n]", "");
            while (t.length() % 4 != 0) t += "=";
            byte[] bytes = Base64.getDecoder().decode(t);
            if (bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b) {
                try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    bytes = out.toByteArray();
                }
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Object tryJson(String s) {
        if (s == null) return null;
        String t = s.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) return null;
        try {
            return new JSONTokener(t).nextValue();
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ api.php

    JSONObject api(String body) {
        try {
            Object o = decodeBody(body);
            if (!(o instanceof JSONObject)) throw new Fail("Petición inválida.");
            JSONObject env = (JSONObject) o;
            int min = Integer.parseInt(config("MIN_VERSION").trim());
            if (env.optInt("DUKE_VERSION", 0) < min) return error(MSJ_VERSION);
            String cls = env.optString("class");
            String fn = env.optString("function");
            JSONObject p = env.optJSONObject("parametros");
            if (p == null) {
                Object inner = tryJson(env.optString("parametros"));
                p = inner instanceof JSONObject ? (JSONObject) inner : new JSONObject();
            }
            Object payload;
            synchronized (db) {
                switch (cls) {
                    case "accesos": payload = Accesos.call(this, fn, p); break;
                    case "usuarios": payload = Usuarios.call(this, fn, p); break;
                    case "rutas": payload = Rutas.call(this, fn, p); break;
                    case "reportes": payload = Reportes.call(this, fn, p); break;
                    case "clientes": payload = Clientes.call(this, fn, p); break;
                    case "movimientos": payload = Movimientos.call(this, fn, p); break;
                    default: throw new Fail("Clase desconocida: " + cls);
                }
            }
            return ok(payload);
        } catch (Fail f) {
            return error(f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error("Error en el servidor: " + e.getMessage());
        }
    }

    static Fail unknown(String cls, String fn) {
        return new Fail("Función desconocida: " + cls + "/" + fn);
    }

    /** A small answer for functions whose result the client does not read. */
    static JSONObject done(String msj) {
        return new JSONObject().put("ok", 1).put("msj", msj);
    }

    // ------------------------------------------------------------------ config_server.php, activation, excel

    JSONObject configServer(String body) {
        String s = body == null ? "" : body.trim();
        if (s.startsWith("coordenada=")) s = s.substring("coordenada=".length());
        s = URLDecoder.decode(s, StandardCharsets.UTF_8).trim();
        synchronized (db) {
            switch (s) {
                case "conect_serv":
                    return new JSONObject().put("state", 1);
                case "get_notas_version": {
                    String zip = config("NOM_ZIP");
                    String url = config("URL");
                    if (url.isEmpty()) url = baseUrl() + "/descargas/" + zip;
                    JSONObject vd = new JSONObject().put("NOTAS", config("NOTAS")).put("URL", url).put("NOM_ZIP", zip)
                            .put("VERSION", config("MIN_VERSION"));
                    return ok(new JSONObject().put("version_data", b64(vd.toString())));
                }
                default:
                    return error("Coordenada desconocida: " + s);
            }
        }
    }

    String activate(String token) {
        synchronized (db) {
            JSONObject u = token.isEmpty() ? null : row("SELECT * FROM usuarios WHERE token=?", token);
            if (u == null) {
                return page("Activación", "<p>El enlace de activación no es válido o ya fue usado.</p>");
            }
            exec("UPDATE usuarios SET state=1, token='' WHERE cod_user=?", u.getString("cod_user"));
            exec("UPDATE empresas SET activa=1 WHERE cod_dk=? AND lower(correo)=lower(?)", u.getString("cod_dk"), u.getString("correo"));
            System.out.println("ACTIVADO " + u.getString("correo") + " (" + u.getString("cod_user") + ")");
            return page("Cuenta activada", "<p>La cuenta <b>" + esc(u.getString("correo"))
                    + "</b> quedó activa. Ya puedes ingresar a Duke.</p>");
        }
    }

    JSONObject excel(String kind, String body) {
        try {
            Object o = decodeBody(body);
            if (!(o instanceof JSONObject)) throw new Fail("Petición inválida.");
            synchronized (db) {
                Excel.export(this, kind, (JSONObject) o);
            }
            return new JSONObject().put("state", 1);
        } catch (Fail f) {
            return error(f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error("No se pudo crear el Excel: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ authentication and shared rules

    /** Checks correo/pass of a call and returns the user row. Accepts the previous password too (see README). */
    JSONObject auth(JSONObject p) {
        return auth(p, true);
    }

    /** Same check; allowOld=false (login) accepts only the current password. */
    JSONObject auth(JSONObject p, boolean allowOld) {
        String correo = p.optString("correo").trim();
        String pass = p.optString("pass");
        if (correo.isEmpty() || pass.isEmpty()) throw new Fail("Correo y clave son requeridos.");
        JSONObject u = row("SELECT u.*, e.nom_em FROM usuarios u JOIN empresas e ON e.cod_dk=u.cod_dk WHERE lower(u.correo)=lower(?)", correo);
        if (u == null || !(pass.equals(u.getString("pass")) || (allowOld && !u.getString("pass_ant").isEmpty() && pass.equals(u.getString("pass_ant"))))) {
            throw new Fail("Correo o clave incorrectos.");
        }
        if (u.optInt("state") != 1) {
            throw new Fail("Tu cuenta está inactiva, actívala con el enlace que enviamos a tu correo.");
        }
        String codDk = p.optString("cod_dk").trim();
        if (!codDk.isEmpty() && !codDk.equals(u.getString("cod_dk"))) {
            throw new Fail("No tienes acceso a esa empresa.");
        }
        return u;
    }

    static boolean isAdmin(JSONObject u) { return u.optInt("rango") == 1; }

    static void requireAdmin(JSONObject u) {
        if (!isAdmin(u)) throw new Fail("Acceso denegado, solo un usuario administrador puede gestionar este módulo.");
    }

    /** The route row when the user may see it (admin: any route of the company; basic: assigned ones). */
    JSONObject route(JSONObject u, String codRuta) {
        JSONObject r = row("SELECT * FROM rutas WHERE cod_ruta=? AND cod_dk=?", codRuta, u.getString("cod_dk"));
        if (r == null) throw new Fail("La ruta " + codRuta + " no existe en tu empresa.");
        if (!isAdmin(u) && value("SELECT 1 FROM usuario_rutas WHERE cod_user=? AND cod_ruta=?", u.getString("cod_user"), codRuta) == null) {
            throw new Fail("No tienes acceso a la ruta " + r.optString("nom_ruta") + ".");
        }
        return r;
    }

    /** Route codes from a JSON array, a JSON text of one, or a comma list; each one checked with route(). */
    List<String> routes(JSONObject u, Object v) {
        List<String> out = new ArrayList<>();
        JSONArray a = null;
        if (v instanceof JSONArray) a = (JSONArray) v;
        else if (v != null) {
            Object o = tryJson(v.toString());
            if (o instanceof JSONArray) a = (JSONArray) o;
            else for (String s : v.toString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim().replace("\"", ""));
        }
        if (a != null) for (int i = 0; i < a.length(); i++) out.add(a.get(i).toString().trim());
        if (out.isEmpty()) throw new Fail("Elija una ruta.");
        for (String c : out) route(u, c);
        return out;
    }

    /**
     * Nothing is sent here: the text, including any new password and activation link, goes only to
     * standard output, although the messages returned to the client tell the user to check their
     * e-mail.
     */
    static void mail(String to, String text) {
        System.out.println("MAIL to " + to + ": " + text);
    }

    static String newPassword() {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return sb.toString();
    }

    static String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    String activationLink(String token) { return baseUrl() + "/activar.php?cod=" + token; }

    /** A date parameter as yyyy-MM-dd (also read from dd/MM/yyyy); empty gives the fallback. */
    static String fecha(JSONObject p, String key, String fallback) {
        String v = p.optString(key).trim();
        if (v.isEmpty()) return fallback;
        if (v.length() >= 10 && v.substring(0, 10).matches("\\d{4}-\\d{2}-\\d{2}")) return v.substring(0, 10);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})").matcher(v);
        if (m.matches()) return String.format("%s-%02d-%02d", m.group(3), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
        throw new Fail("Fecha inválida: " + v + " (se espera aaaa-mm-dd).");
    }

    static String today() { return LocalDate.now().toString(); }

    static String now() { return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")); }

    static String placeholders(int n) {
        return String.join(",", java.util.Collections.nCopies(n, "?"));
    }

    // ------------------------------------------------------------------ schema and static catalogs

    /** Creates the tables when missing and seeds only the static catalogs and the server config. */
    private void createSchema() {
        script(String.join("\n",
            "CREATE TABLE IF NOT EXISTS config (clave TEXT PRIMARY KEY, valor TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS empresas (cod_dk TEXT PRIMARY KEY, nom_em TEXT NOT NULL UNIQUE COLLATE NOCASE,",
            "  correo TEXT NOT NULL, fecha_reg TEXT NOT NULL, activa INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS usuarios (id INTEGER PRIMARY KEY AUTOINCREMENT, cod_user TEXT UNIQUE, cod_dk TEXT NOT NULL,",
            "  correo TEXT NOT NULL UNIQUE COLLATE NOCASE, pass TEXT NOT NULL, pass_ant TEXT NOT NULL DEFAULT '',",
            "  rango INTEGER NOT NULL DEFAULT 2, state INTEGER NOT NULL DEFAULT 0, token TEXT NOT NULL DEFAULT '', fecha_reg TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS modulos (cod_mnu TEXT PRIMARY KEY, title TEXT NOT NULL, info TEXT NOT NULL DEFAULT '', orden INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS usuario_modulos (cod_user TEXT NOT NULL, cod_mnu TEXT NOT NULL, PRIMARY KEY (cod_user, cod_mnu));",
            "CREATE TABLE IF NOT EXISTS cobradores (cod_reg TEXT PRIMARY KEY, correo TEXT NOT NULL UNIQUE COLLATE NOCASE, pass TEXT NOT NULL,",
            "  nom TEXT NOT NULL DEFAULT '', cel TEXT NOT NULL DEFAULT '', fecha_reg TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS rutas (cod_ruta TEXT PRIMARY KEY, cod_dk TEXT NOT NULL, nom_ruta TEXT NOT NULL, cod_reg TEXT NOT NULL DEFAULT '',",
            "  fecha_reg TEXT NOT NULL DEFAULT '', version TEXT NOT NULL DEFAULT '', perpetua INTEGER NOT NULL DEFAULT 0, fecha_prox TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS usuario_rutas (cod_user TEXT NOT NULL, cod_ruta TEXT NOT NULL, PRIMARY KEY (cod_user, cod_ruta));",
            "CREATE TABLE IF NOT EXISTS permisos_catalogo (col TEXT PRIMARY KEY, orden INTEGER NOT NULL, nom TEXT NOT NULL, descrip TEXT NOT NULL,",
            "  tipo INTEGER NOT NULL, valor_defecto INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS permisos_ruta (cod_ruta TEXT NOT NULL, col TEXT NOT NULL, valor INTEGER NOT NULL, PRIMARY KEY (cod_ruta, col));",
            "CREATE TABLE IF NOT EXISTS columnas_catalogo (cod_col TEXT PRIMARY KEY, orden INTEGER NOT NULL, campo TEXT NOT NULL, title TEXT NOT NULL,",
            "  obligado INTEGER NOT NULL DEFAULT 0, graficable INTEGER NOT NULL DEFAULT 0, defecto INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS usuario_columnas (cod_user TEXT NOT NULL, cod_col TEXT NOT NULL, PRIMARY KEY (cod_user, cod_col));",
            "CREATE TABLE IF NOT EXISTS reportes (cod_repor TEXT PRIMARY KEY, cod_ruta TEXT NOT NULL, fecha_reg TEXT NOT NULL, hora_reg TEXT NOT NULL DEFAULT '',",
            "  cobro NUMERIC NOT NULL DEFAULT 0, abonos INTEGER NOT NULL DEFAULT 0, prestamos NUMERIC NOT NULL DEFAULT 0, cant_prest INTEGER NOT NULL DEFAULT 0,",
            "  utilidad NUMERIC NOT NULL DEFAULT 0, pag_interes NUMERIC NOT NULL DEFAULT 0, descuentos NUMERIC NOT NULL DEFAULT 0, multas NUMERIC NOT NULL DEFAULT 0,",
            "  gastos NUMERIC NOT NULL DEFAULT 0, retiros NUMERIC NOT NULL DEFAULT 0, depositos NUMERIC NOT NULL DEFAULT 0, base NUMERIC NOT NULL DEFAULT 0,",
            "  bl NUMERIC NOT NULL DEFAULT 0, efectivo NUMERIC NOT NULL DEFAULT 0, descua NUMERIC NOT NULL DEFAULT 0, caja NUMERIC NOT NULL DEFAULT 0,",
            "  saldos NUMERIC NOT NULL DEFAULT 0, clientes INTEGER NOT NULL DEFAULT 0, quien TEXT NOT NULL DEFAULT '', nom TEXT NOT NULL DEFAULT '',",
            "  issuper INTEGER NOT NULL DEFAULT 0, version TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS movimientos_caja (id INTEGER PRIMARY KEY AUTOINCREMENT, cod_ruta TEXT NOT NULL, cod_repor TEXT NOT NULL,",
            "  fecha_reg TEXT NOT NULL, hora_reg TEXT NOT NULL DEFAULT '', tp INTEGER NOT NULL, descrip TEXT NOT NULL DEFAULT '',",
            "  valor NUMERIC NOT NULL DEFAULT 0, borrado INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS clientes (cod_clt TEXT PRIMARY KEY, cod_ruta TEXT NOT NULL, nom TEXT NOT NULL, dni TEXT NOT NULL DEFAULT '',",
            "  dr TEXT NOT NULL DEFAULT '', cel TEXT NOT NULL DEFAULT '', gps_lat TEXT NOT NULL DEFAULT '', gps_log TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS creditos (cod_prest TEXT PRIMARY KEY, cod_clt TEXT NOT NULL, cod_ruta TEXT NOT NULL,",
            "  entrega NUMERIC NOT NULL DEFAULT 0, ti NUMERIC NOT NULL DEFAULT 0, total NUMERIC NOT NULL DEFAULT 0, sald NUMERIC NOT NULL DEFAULT 0,",
            "  fecha_reg TEXT NOT NULL DEFAULT '', fecha_ent TEXT NOT NULL DEFAULT '', periodo TEXT NOT NULL DEFAULT 'diario',",
            "  cta_cant INTEGER NOT NULL DEFAULT 0, cta_valor NUMERIC NOT NULL DEFAULT 0, dia1 TEXT NOT NULL DEFAULT '', dia2 TEXT NOT NULL DEFAULT '',",
            "  fecha_pagoh TEXT NOT NULL DEFAULT '', fecha_vence TEXT NOT NULL DEFAULT '', dias_clavo INTEGER NOT NULL DEFAULT 0,",
            "  bl NUMERIC NOT NULL DEFAULT 0, nota1 TEXT NOT NULL DEFAULT '', nota2 TEXT NOT NULL DEFAULT '',",
            "  cancelado INTEGER NOT NULL DEFAULT 0, fecha_cancel TEXT NOT NULL DEFAULT '', estado2 TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS abonos (id INTEGER PRIMARY KEY AUTOINCREMENT, cod_prest TEXT NOT NULL, fecha_reg TEXT NOT NULL,",
            "  hora_reg TEXT NOT NULL DEFAULT '', valor NUMERIC NOT NULL DEFAULT 0, sald NUMERIC NOT NULL DEFAULT 0, tp INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS auditorias (id INTEGER PRIMARY KEY AUTOINCREMENT, cod_ruta TEXT NOT NULL, fecha TEXT NOT NULL,",
            "  hora TEXT NOT NULL DEFAULT '', descrip TEXT NOT NULL DEFAULT '', valor NUMERIC NOT NULL DEFAULT 0);"));

        seedConfig("MIN_VERSION", "4");
        seedConfig("VERSION_NOMBRE", "Duke 4");
        seedConfig("NOM_ZIP", "DukeSetup.zip");
        seedConfig("URL", "");
        seedConfig("NOTAS", "<h3>Duke versión 4</h3><ul><li>Resumen general, clientes y movimientos diarios por ruta.</li>"
                + "<li>Exportación a Excel.</li><li>Gestión de usuarios, módulos y rutas.</li></ul>");
        seedConfig("CONDICIONES", "<h3>Condiciones del servicio</h3>"
                + "<p>Duke es una herramienta para administrar rutas de cobro. La información de las rutas la sube la aplicación móvil "
                + "de cada cobrador y es responsabilidad de la empresa que la registra.</p>"
                + "<p>Cada empresa se registra con un correo; la cuenta queda inactiva hasta que se abre el enlace de activación "
                + "enviado a ese correo. Las claves son personales.</p>"
                + "<p>El servicio se presta tal como está; guarde copias de seguridad de su información.</p>");

        String[][] mods = {
            {"RSG", "Resumen general", "Reportes diarios de las rutas, caja y gráficas", "1"},
            {"CLT", "Clientes", "Clientes, créditos y tarjetas de pago", "2"},
            {"MVD", "Movimientos diarios", "Abonos, préstamos, gastos y más entre fechas", "3"},
            {"TIE", "Tienda", "Licencias y servicios para tus rutas", "4"},
            {"BLT", "Boleta", "Boleta ganador", "5"},
            {"NEM", "Nombre empresa", "Cambiar el nombre de la empresa", "6"}};
        for (String[] m : mods) {
            exec("INSERT OR IGNORE INTO modulos (cod_mnu, title, info, orden) VALUES (?,?,?,?)", m[0], m[1], m[2], Integer.parseInt(m[3]));
        }

        Object[][] per = {
            {"per1", 1, "Crear clientes", "El cobrador puede registrar clientes nuevos.", 1, 1},
            {"per2", 2, "Editar clientes", "El cobrador puede cambiar los datos de los clientes.", 1, 1},
            {"per3", 3, "Borrar clientes", "El cobrador puede borrar clientes y créditos.", 1, 0},
            {"per4", 4, "Renovar créditos", "El cobrador puede dar un crédito nuevo a un cliente con saldo.", 1, 1},
            {"per5", 5, "Registrar gastos", "El cobrador puede anotar gastos de la ruta.", 1, 1},
            {"per6", 6, "Hacer descuentos", "El cobrador puede descontar saldo a un crédito.", 1, 0},
            {"per7", 7, "Cobrar multas", "El cobrador puede cobrar multas por atraso.", 1, 0},
            {"per8", 8, "Editar abonos", "El cobrador puede corregir o borrar abonos del día.", 1, 0},
            {"per9", 9, "Préstamo máximo", "Valor máximo que el cobrador puede prestar sin supervisor.", 2, 500000},
            {"per10", 10, "Interés mínimo (%)", "Porcentaje mínimo de interés de un crédito.", 2, 20},
            {"per11", 11, "Cuotas máximas", "Número máximo de cuotas de un crédito.", 2, 30},
            {"per12", 12, "Días para clavo", "Días después del vencimiento para marcar el crédito como clavo.", 2, 30}};
        for (Object[] r : per) {
            exec("INSERT OR IGNORE INTO permisos_catalogo (col, orden, nom, descrip, tipo, valor_defecto) VALUES (?,?,?,?,?,?)", r);
        }

        // cod_col, campo, title, obligado, graficable, defecto. col1-3, 14, 18-20 and 22-26 are never summed by the client.
        Object[][] cols = {
            {"col1", "fecha_reg", "Fecha", 1, 0, 1}, {"col2", "hora_reg", "Hora", 0, 0, 1}, {"col3", "quien", "Quién", 0, 0, 0},
            {"col4", "cobro", "Cobro", 0, 1, 1}, {"col5", "abonos", "Abonos", 0, 1, 1}, {"col6", "prestamos", "Préstamos", 0, 1, 1},
            {"col7", "cant_prest", "Créditos nuevos", 0, 1, 0}, {"col8", "utilidad", "Utilidad", 0, 1, 1},
            {"col9", "pag_interes", "Cobro interés", 0, 1, 0}, {"col10", "descuentos", "Descuentos", 0, 1, 0},
            {"col11", "multas", "Multas", 0, 1, 0}, {"col12", "gastos", "Gastos", 0, 1, 1}, {"col13", "retiros", "Retiros", 0, 1, 1},
            {"col14", "base", "Base", 0, 0, 0}, {"col15", "depositos", "Depósitos", 0, 1, 1}, {"col16", "bl", "Boletas", 0, 1, 0},
            {"col17", "descua", "Descuadre", 0, 1, 1}, {"col18", "caja", "Caja", 0, 0, 1}, {"col19", "saldos", "Capital", 0, 0, 1},
            {"col20", "clientes", "Clientes", 0, 0, 0}, {"col21", "efectivo", "Efectivo", 0, 1, 0}, {"col22", "nom", "Cobrador", 0, 0, 0},
            {"col23", "issuper", "Supervisor", 0, 0, 0}, {"col24", "version", "Versión app", 0, 0, 0},
            {"col25", "nom_ruta", "Ruta", 0, 0, 0}, {"col26", "cod_repor", "Código", 0, 0, 0}};
        for (int i = 0; i < cols.length; i++) {
            Object[] c = cols[i];
            exec("INSERT OR IGNORE INTO columnas_catalogo (cod_col, orden, campo, title, obligado, graficable, defecto) VALUES (?,?,?,?,?,?,?)",
                    c[0], i + 1, c[1], c[2], c[3], c[4], c[5]);
        }
    }

    // ------------------------------------------------------------------ plain HTML pages

    static String esc(Object o) {
        return String.valueOf(o == null ? "" : o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String bodyHtml) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:2em;color:#212121}h1{color:#32B4E5}</style></head><body><h1>"
                + esc(title) + "</h1>" + bodyHtml + "</body></html>";
    }

    /** GoogleMap.php?post=<base64 JSON {key, nom, gps_lat, gps_log, dr}>: where the client is. */
    String mapPage(String rawQuery) {
        String v = "";
        if (rawQuery != null) {
            int i = rawQuery.indexOf("post=");
            if (i >= 0) v = rawQuery.substring(i + 5);
            int amp = v.indexOf('&');
            if (amp >= 0) v = v.substring(0, amp);
        }
        JSONObject m;
        try {
            Object o = decodeBody(v);
            m = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        } catch (Fail f) {
            if (v.contains("%")) {
                Object o = tryJson(fromB64(URLDecoder.decode(v, StandardCharsets.UTF_8)));
                m = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
            } else {
                m = new JSONObject();
            }
        }
        String lat = m.optString("gps_lat").trim();
        String lon = m.optString("gps_log").trim();
        StringBuilder b = new StringBuilder();
        b.append("<p><b>Cliente:</b> ").append(esc(m.optString("nom"))).append("</p>");
        b.append("<p><b>Dirección:</b> ").append(esc(m.optString("dr"))).append("</p>");
        if (lat.matches("-?\\d+(\\.\\d+)?") && lon.matches("-?\\d+(\\.\\d+)?")) {
            String osm = "https://www.openstreetmap.org/?mlat=" + lat + "&mlon=" + lon + "#map=17/" + lat + "/" + lon;
            b.append("<p><b>Coordenadas:</b> ").append(esc(lat)).append(", ").append(esc(lon)).append("</p>");
            b.append("<p><a href=\"").append(esc(osm)).append("\">Ver en OpenStreetMap</a></p>");
        } else {
            b.append("<p>El cliente no tiene coordenadas registradas.</p>");
        }
        return page("Ubicación del cliente", b.toString());
    }

}
