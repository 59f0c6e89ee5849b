/*
 * Stand-in for the billing services the program calls: the store ("AnaLit1" apiRes_general2.php and its
 * card page /tienda/card/index.php) and the two payment gateways (PayU's payments API, ePayco's apify API,
 * answered by Pasarelas.java). It is not the real store nor a real gateway: a small local replacement written
 * from the program's calls (crup_tienda, pgtienda, pgtiendahistory, pghelp, clspasarelas), with its data in
 * one SQLite file. The store keeps products, orders and their history, licences and help videos; it grants
 * nothing (no licence is ever made perpetual or extended) and no payment is ever reported as made.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.StoreServer -Dexec.args="PORT DATAFILE"
 * The program reaches it with -Dduke.store.url=http://127.0.0.1:PORT -Dduke.payu.url=http://127.0.0.1:PORT/payu/service.cgi
 * -Dduke.epayco.url=http://127.0.0.1:PORT/epayco/ (see the README).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import static standin.ApiServer.b64;
import static standin.ApiServer.query;
import static standin.ApiServer.readBody;
import static standin.ApiServer.send;
import static standin.ApiServer.sendHtml;
import static standin.ApiServer.today;

public class StoreServer extends SqliteData {

    /** A refusal: the store answers {"state":0,"msj":text}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msj) { super(msj); }
    }

    private final HttpServer http;
    private final Pasarelas pasarelas;
    private static final SecureRandom RANDOM = new SecureRandom();

    private StoreServer(int port, String dbFile) throws Exception {
        File f = new File(dbFile).getAbsoluteFile();
        f.getParentFile().mkdirs();
        db = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        createSchema();
        pasarelas = new Pasarelas(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StoreServer start(int port, String dbFile) {
        try {
            return new StoreServer(port, dbFile);
        } catch (Exception e) {
            throw new RuntimeException("No se pudo iniciar la tienda: " + e.getMessage(), e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        try { db.close(); } catch (SQLException ignored) { }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String file = args.length > 1 ? args[1] : "standin-data/tienda.db";
        StoreServer s = start(port, file);
        System.out.println("Tienda y pasarelas stand-in escuchando en " + s.baseUrl() + " (datos: " + new File(file).getAbsolutePath() + ")");
        System.out.println("  -Dduke.store.url=" + s.baseUrl() + " -Dduke.payu.url=" + s.baseUrl() + "/payu/service.cgi"
                + " -Dduke.epayco.url=" + s.baseUrl() + "/epayco/");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/payu/") || path.startsWith("/epayco/")) {
                synchronized (db) {
                    pasarelas.handle(ex, path);
                }
                return;
            }
            if (path.endsWith("/apiRes_general2.php")) {
                send(ex, 200, "text/plain; charset=utf-8", b64(api(readBody(ex)).toString()).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/tienda/card/index.php")) {
                synchronized (db) {
                    sendHtml(ex, 200, cardPage(query(ex, "cod_pedido")));
                }
            } else {
                sendHtml(ex, 404, ApiServer.page("No encontrado", "<p>No existe " + ApiServer.esc(path) + "</p>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendHtml(ex, 500, ApiServer.page("Error", "<p>" + ApiServer.esc(e.getMessage()) + "</p>"));
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ apiRes_general2.php

    /**
     * post=<Base64 JSON {sesion: JSON text, data_json: JSON text}>; the answer is Base64 JSON
     * {state, msj, dataResult: Base64 JSON}.
     */
    JSONObject api(String body) {
        try {
            String s = body == null ? "" : body.trim();
            if (s.startsWith("post=")) s = s.substring(5);
            Object env = ApiServer.tryJson(ApiServer.fromB64(s));
            if (!(env instanceof JSONObject)) throw new Fail("Petición inválida.");
            Object ses = ApiServer.tryJson(((JSONObject) env).optString("sesion"));
            Object data = ApiServer.tryJson(((JSONObject) env).optString("data_json"));
            if (!(ses instanceof JSONObject) || !(data instanceof JSONObject)) throw new Fail("Petición inválida.");
            JSONObject d = (JSONObject) data;
            Object result;
            synchronized (db) {
                String codReg = session((JSONObject) ses);
                String fn = d.optString("cls") + "/" + d.optString("funcion");
                switch (fn) {
                    case "tienda/getTienda": result = getTienda(); break;
                    case "tienda/getCodPedido": result = getCodPedido(codReg); break;
                    case "tienda/setCodPedido": result = setCodPedido(codReg, d); break;
                    case "tienda/veryCodPedido": result = veryCodPedido(codReg); break;
                    case "tienda/delCodPedido": result = delCodPedido(codReg, d); break;
                    case "tienda/addPedidoCard": result = addPedidoCard(codReg, d); break;
                    case "tienda/getHistory": result = getHistory(codReg, d); break;
                    case "herramientas/getInfoDuke": result = licence("DUKE", d.optString("cod_dk")); break;
                    case "rutas/getInfoRuta": result = licence("RUTA", d.optString("cod_ruta")); break;
                    case "herramientas/VideosList": result = videosList(d); break;
                    default: throw new Fail("Función desconocida en la tienda: " + fn);
                }
            }
            return new JSONObject().put("state", 1).put("msj", "").put("dataResult", b64(result.toString()));
        } catch (Fail f) {
            return new JSONObject().put("state", 0).put("msj", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject().put("state", 0).put("msj", "Error en la tienda: " + e.getMessage());
        }
    }

    /** The session's store account (AnaLit1 registro): cod_reg, correo and pass must match one. */
    String session(JSONObject ses) {
        String codReg = ses.optString("cod_reg").trim();
        JSONObject r = codReg.isEmpty() ? null : row("SELECT * FROM registros WHERE cod_reg=?", codReg);
        if (r == null || !r.getString("correo").equalsIgnoreCase(ses.optString("correo").trim())
                || !r.getString("pass").equals(ses.optString("pass"))) {
            throw new Fail("La cuenta de la tienda no es válida (" + ses.optString("correo") + ").");
        }
        return codReg;
    }

    JSONObject getTienda() {
        JSONArray productos = new JSONArray();
        for (JSONObject p : rows("SELECT nombre, dias, valor_ruta, valor_duke FROM productos ORDER BY orden")) productos.put(p);
        String base = baseUrl();
        JSONObject payu = new JSONObject().put("merchantId", config("PAYU_MERCHANT_ID")).put("accountId", config("PAYU_ACCOUNT_ID"))
                .put("apiKey", config("PAYU_API_KEY")).put("apiLogin", config("PAYU_API_LOGIN"))
                .put("urlResponse", base + "/tienda/respuesta.php").put("urlConfirmation", base + "/tienda/confirmacion.php");
        JSONObject epayco = new JSONObject().put("P_CUST_ID_CLIENTE", config("EPAYCO_CUST_ID"))
                .put("PUBLIC_KEY", config("EPAYCO_PUBLIC_KEY")).put("PRIVATE_KEY", config("EPAYCO_PRIVATE_KEY"))
                .put("urlResponse", base + "/tienda/respuesta.php").put("urlConfirmation", base + "/tienda/confirmacion.php");
        return new JSONObject().put("keyPayu", b64(payu.toString())).put("keyEpayco", b64(epayco.toString()))
                .put("listProductos", b64(productos.toString())).put("fecha", today()).put("ip", "127.0.0.1");
    }

    /** A new order code for the account; the order stays a draft until setCodPedido fills it. */
    JSONObject getCodPedido(String codReg) {
        exec("INSERT INTO pedidos (cod_reg, estado, fecha_reg) VALUES (?, 'BORRADOR', ?)", codReg, today());
        long id = ((Number) value("SELECT last_insert_rowid()")).longValue();
        String cod = "PED-" + (100000 + id);
        exec("UPDATE pedidos SET cod_pedido=? WHERE id=?", cod, id);
        return new JSONObject().put("NEW_COD_PEDIDO", cod);
    }

    /** The account's order, or a refusal. */
    JSONObject order(String codReg, String codPedido) {
        JSONObject o = row("SELECT * FROM pedidos WHERE cod_pedido=? AND cod_reg=?", codPedido, codReg);
        if (o == null) throw new Fail("El pedido " + codPedido + " no existe.");
        return o;
    }

    /** Fills a draft order with its payment (gateway, PIN or link) and its services; it stays unpaid. */
    JSONObject setCodPedido(String codReg, JSONObject d) {
        JSONObject o = order(codReg, d.optString("cod_pedido"));
        if (!o.getString("estado").equals("BORRADOR")) throw new Fail("El pedido " + o.getString("cod_pedido") + " ya tiene un pago generado.");
        Object list = ApiServer.tryJson(ApiServer.fromB64(d.optString("servicios")));
        if (!(list instanceof JSONArray) || ((JSONArray) list).isEmpty()) throw new Fail("El pedido no tiene servicios.");
        JSONArray servicios = (JSONArray) list;
        long suma = 0;
        for (int i = 0; i < servicios.length(); i++) suma += Math.round(Double.parseDouble(servicios.getJSONObject(i).optString("valor", "0")));
        long valor = Math.round(d.optDouble("valor", 0));
        if (valor <= 0 || valor != suma) throw new Fail("El valor del pedido ($" + valor + ") no coincide con sus servicios ($" + suma + ").");
        exec("UPDATE pedidos SET estado='PENDIENTE', pais=?, pasarela=?, pin=?, cod_pasarela=?, valor=?, url=?, metodo=?, punto=?,"
                + " cliente=?, servicios=?, descrip=?, dias=? WHERE id=?",
                d.optString("pais"), d.optString("pasarela"), d.optString("pin"), d.optString("cod_pasarela"), valor,
                d.optString("url"), d.optString("metodo"), d.optString("punto"), d.optString("cliente"),
                d.optString("servicios"), d.optString("descrip"), d.optInt("dias"), o.getLong("id"));
        for (int i = 0; i < servicios.length(); i++) {
            JSONObject sv = servicios.getJSONObject(i);
            exec("INSERT INTO pedido_servicios (cod_pedido, serv, cod_serv, nom, valor) VALUES (?,?,?,?,?)", o.getString("cod_pedido"),
                    sv.optString("serv").toUpperCase(), sv.optString("cod_serv"), sv.optString("nom"), Math.round(Double.parseDouble(sv.optString("valor", "0"))));
        }
        return new JSONObject();
    }

    /** The account's unpaid orders, newest first. */
    JSONObject veryCodPedido(String codReg) {
        JSONArray list = new JSONArray();
        for (JSONObject o : rows("SELECT cod_pedido, pais, pasarela, pin, cod_pasarela, valor, url, metodo, punto, cliente, servicios,"
                + " descrip, dias, fecha_reg FROM pedidos WHERE cod_reg=? AND estado='PENDIENTE' ORDER BY id DESC", codReg)) {
            list.put(o);
        }
        return new JSONObject().put("list", b64(list.toString()));
    }

    JSONObject delCodPedido(String codReg, JSONObject d) {
        JSONObject o = order(codReg, d.optString("cod_pedido"));
        exec("DELETE FROM pedido_servicios WHERE cod_pedido=?", o.getString("cod_pedido"));
        exec("DELETE FROM pedidos_card WHERE cod_pedido=?", o.getString("cod_pedido"));
        exec("DELETE FROM pedidos WHERE id=?", o.getLong("id"));
        return new JSONObject();
    }

    /** The card order shown on the card page; its PayU signature must match the store's merchant keys. */
    JSONObject addPedidoCard(String codReg, JSONObject d) {
        JSONObject o = order(codReg, d.optString("cod_pedido"));
        if (!d.optString("merchantId").equals(config("PAYU_MERCHANT_ID")) || !d.optString("accountId").equals(config("PAYU_ACCOUNT_ID"))) {
            throw new Fail("El comercio de PayU no es el de la tienda.");
        }
        String amount = number(d.opt("amount"));
        String firma = md5(config("PAYU_API_KEY") + "~" + config("PAYU_MERCHANT_ID") + "~" + o.getString("cod_pedido") + "~"
                + amount + "~COP~" + d.optString("paymentMethods"));
        if (!firma.equals(d.optString("signature"))) throw new Fail("La firma del pedido con tarjeta no es válida.");
        exec("INSERT OR REPLACE INTO pedidos_card (cod_pedido, description, amount, buyerEmail, mobilePhone, buyerFullName,"
                + " responseUrl, confirmationUrl, paymentMethods) VALUES (?,?,?,?,?,?,?,?,?)", o.getString("cod_pedido"),
                d.optString("description"), amount, d.optString("buyerEmail"), d.optString("mobilePhone"), d.optString("buyerFullName"),
                d.optString("responseUrl"), d.optString("confirmationUrl"), d.optString("paymentMethods"));
        return new JSONObject();
    }

    /** Orders that include the service (tps "Ruta" or "Duke"), newest first, with the service's licence date. */
    JSONObject getHistory(String codReg, JSONObject d) {
        String serv = d.optString("tps").trim().toUpperCase();
        String codServ = d.optString("cod_serv").trim();
        JSONObject lic = licenceRow(serv, codServ);
        JSONArray list = new JSONArray();
        for (JSONObject o : rows("SELECT p.cod_pedido, p.descrip, p.fecha_reg, p.pasarela, p.metodo, p.punto, s.valor"
                + " FROM pedidos p JOIN pedido_servicios s ON s.cod_pedido=p.cod_pedido"
                + " WHERE p.cod_reg=? AND s.serv=? AND s.cod_serv=? AND p.estado='PENDIENTE' ORDER BY p.id DESC", codReg, serv, codServ)) {
            String estado = "pendiente de pago";
            list.put(new JSONObject().put("cod_pedido", o.get("cod_pedido")).put("descrip", o.get("descrip"))
                    .put("fecha_reg", o.get("fecha_reg")).put("valor", o.get("valor")).put("estado", estado)
                    .put("forma", o.getString("pasarela").toUpperCase() + " " + o.getString("metodo")
                            + (o.getString("punto").isEmpty() ? "" : " (" + o.getString("punto") + ")") + ": " + estado)
                    .put("fecha_prox", lic.getString("fecha_prox")));
        }
        return new JSONObject().put("isPerpetuo", lic.getInt("perpetua") == 1).put("fecha_real", today())
                .put("List", b64(list.toString()));
    }

    /** The service's licence as the store keeps it; a service it does not know has none (it ends today). */
    JSONObject licenceRow(String serv, String codServ) {
        JSONObject lic = row("SELECT fecha_prox, perpetua FROM licencias WHERE serv=? AND cod_serv=?", serv, codServ);
        return lic != null ? lic : new JSONObject().put("fecha_prox", today()).put("perpetua", 0);
    }

    JSONObject licence(String serv, String codServ) {
        if (codServ.trim().isEmpty()) throw new Fail("Falta el código del servicio.");
        JSONObject lic = licenceRow(serv, codServ.trim());
        return new JSONObject().put("perpetua", lic.getInt("perpetua")).put("fecha_prox", lic.getString("fecha_prox"));
    }

    /** Every video of both kinds: pghelp replaces its local copy (tutos.dll) with this list and filters it by kind itself. */
    JSONObject videosList(JSONObject d) {
        JSONArray list = new JSONArray();
        for (JSONObject v : rows("SELECT title, info, tp, orden, url, visible, posi, tag FROM videos ORDER BY tp, orden")) {
            list.put(v);
        }
        return new JSONObject().put("List", b64(list.toString()));
    }

    /** The card page: the order and its amount; card payments cannot be made here, so the order stays unpaid. */
    String cardPage(String codPedido) {
        JSONObject o = row("SELECT c.* FROM pedidos p JOIN pedidos_card c ON c.cod_pedido=p.cod_pedido"
                + " WHERE p.cod_pedido=?", codPedido);
        if (o == null) return ApiServer.page("Pago con tarjeta", "<p>El pedido " + ApiServer.esc(codPedido) + " no existe.</p>");
        return ApiServer.page("Pago con tarjeta", "<p><b>Pedido:</b> " + ApiServer.esc(o.get("cod_pedido")) + "</p>"
                + "<p><b>Descripción:</b> " + ApiServer.esc(o.get("description")) + "</p>"
                + "<p><b>Valor:</b> $" + ApiServer.esc(o.get("amount")) + " COP</p>"
                + "<p><b>Comprador:</b> " + ApiServer.esc(o.get("buyerFullName")) + " (" + ApiServer.esc(o.get("buyerEmail")) + ")</p>"
                + "<p><b>Tarjetas:</b> " + ApiServer.esc(o.get("paymentMethods")) + "</p>"
                + "<p><b>Estado:</b> pendiente de pago</p>"
                + "<p>Esta tienda de prueba no cobra tarjetas: el pedido queda pendiente de pago.</p>");
    }

    // ------------------------------------------------------------------ schema

    private void createSchema() {
        script(String.join("\n",
            "CREATE TABLE IF NOT EXISTS config (clave TEXT PRIMARY KEY, valor TEXT NOT NULL DEFAULT '');",
            "CREATE TABLE IF NOT EXISTS registros (cod_reg TEXT PRIMARY KEY, correo TEXT NOT NULL, pass TEXT NOT NULL);",
            "CREATE TABLE IF NOT EXISTS productos (orden INTEGER PRIMARY KEY, nombre TEXT NOT NULL, dias INTEGER NOT NULL,",
            "  valor_ruta INTEGER NOT NULL, valor_duke INTEGER NOT NULL);",
            "CREATE TABLE IF NOT EXISTS pedidos (id INTEGER PRIMARY KEY AUTOINCREMENT, cod_pedido TEXT UNIQUE, cod_reg TEXT NOT NULL,",
            "  estado TEXT NOT NULL, fecha_reg TEXT NOT NULL, pais TEXT NOT NULL DEFAULT '', pasarela TEXT NOT NULL DEFAULT '',",
            "  pin TEXT NOT NULL DEFAULT '', cod_pasarela TEXT NOT NULL DEFAULT '', valor INTEGER NOT NULL DEFAULT 0,",
            "  url TEXT NOT NULL DEFAULT '', metodo TEXT NOT NULL DEFAULT '', punto TEXT NOT NULL DEFAULT '', cliente TEXT NOT NULL DEFAULT '',",
            "  servicios TEXT NOT NULL DEFAULT '', descrip TEXT NOT NULL DEFAULT '', dias INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS pedido_servicios (cod_pedido TEXT NOT NULL, serv TEXT NOT NULL, cod_serv TEXT NOT NULL,",
            "  nom TEXT NOT NULL DEFAULT '', valor INTEGER NOT NULL DEFAULT 0);",
            "CREATE TABLE IF NOT EXISTS pedidos_card (cod_pedido TEXT PRIMARY KEY, description TEXT, amount TEXT, buyerEmail TEXT,",
            "  mobilePhone TEXT, buyerFullName TEXT, responseUrl TEXT, confirmationUrl TEXT, paymentMethods TEXT);",
            "CREATE TABLE IF NOT EXISTS licencias (serv TEXT NOT NULL, cod_serv TEXT NOT NULL, fecha_prox TEXT NOT NULL,",
            "  perpetua INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (serv, cod_serv));",
            "CREATE TABLE IF NOT EXISTS videos (title TEXT NOT NULL, info TEXT NOT NULL DEFAULT '', tp INTEGER NOT NULL, orden INTEGER NOT NULL DEFAULT 0,",
            "  url TEXT NOT NULL, visible INTEGER NOT NULL DEFAULT 1, posi INTEGER NOT NULL DEFAULT 0, tag TEXT NOT NULL DEFAULT '');"));
        Pasarelas.createSchema(this);
        // The store's merchant accounts at the two gateways, made once per data file.
        seedConfig("PAYU_MERCHANT_ID", digits(6));
        seedConfig("PAYU_ACCOUNT_ID", digits(6));
        seedConfig("PAYU_API_KEY", hex(13));
        seedConfig("PAYU_API_LOGIN", hex(8));
        seedConfig("EPAYCO_CUST_ID", digits(6));
        seedConfig("EPAYCO_PUBLIC_KEY", hex(16));
        seedConfig("EPAYCO_PRIVATE_KEY", hex(16));
        Object[][] productos = {
            {1, "1 mes", 30, 25000, 40000}, {2, "3 meses", 90, 70000, 110000},
            {3, "6 meses", 180, 130000, 200000}, {4, "12 meses", 365, 240000, 380000}};
        for (Object[] p : productos) {
            exec("INSERT OR IGNORE INTO productos (orden, nombre, dias, valor_ruta, valor_duke) VALUES (?,?,?,?,?)", p);
        }
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i == 0 ? 1 + RANDOM.nextInt(9) : RANDOM.nextInt(10));
        return sb.toString();
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A JSON number or text as the program writes it into signatures: whole numbers without decimals. */
    static String number(Object v) {
        if (v == null) return "";
        try {
            double d = Double.parseDouble(v.toString());
            return d == Math.rint(d) ? Long.toString((long) d) : v.toString();
        } catch (NumberFormatException e) {
            return v.toString();
        }
    }
}
