/*
 * Stand-in for the two payment gateways the program calls straight from clspasarelas: PayU's payments API
 * (/payu/service.cgi: GET_BANKS_LIST, GET_PAYMENT_METHODS, SUBMIT_TRANSACTION for PSE and cash) and ePayco's
 * apify API (/epayco/login, payment/pse/banks, payment/process/pse, payment/cash/entities, payment/process/cash,
 * payment/process/safetypay), served by StoreServer on the same port. Not the real gateways: they check the
 * store's merchant keys and signatures, hand out banks, methods, points, a bank link or a PIN, and keep each
 * transaction pending. No payment can be made here and none is ever reported as made.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

final class Pasarelas {
    private final StoreServer s;

    Pasarelas(StoreServer s) { this.s = s; }

    static void createSchema(StoreServer s) {
        s.script(String.join("\n",
            "CREATE TABLE IF NOT EXISTS bancos (codigo INTEGER PRIMARY KEY, nombre TEXT NOT NULL);",
            "CREATE TABLE IF NOT EXISTS medios_payu (id INTEGER PRIMARY KEY, description TEXT NOT NULL, tipo TEXT NOT NULL);",
            "CREATE TABLE IF NOT EXISTS entidades_epayco (id TEXT PRIMARY KEY, name TEXT NOT NULL);",
            "CREATE TABLE IF NOT EXISTS tokens_epayco (token TEXT PRIMARY KEY, fecha TEXT NOT NULL);",
            "CREATE TABLE IF NOT EXISTS transacciones (id INTEGER PRIMARY KEY AUTOINCREMENT, pasarela TEXT NOT NULL, tipo TEXT NOT NULL,",
            "  codigo TEXT NOT NULL, referencia TEXT NOT NULL, valor INTEGER NOT NULL, moneda TEXT NOT NULL DEFAULT 'COP',",
            "  medio TEXT NOT NULL DEFAULT '', comprador TEXT NOT NULL DEFAULT '', descripcion TEXT NOT NULL DEFAULT '',",
            "  estado TEXT NOT NULL DEFAULT 'PENDIENTE', fecha TEXT NOT NULL);"));
        // The banks, PayU payment methods and ePayco cash points are a fixed seeded list, unlike
        // the real gateways, which return the ones enabled for the merchant's account and country.
        Object[][] bancos = {{0, "A continuación seleccione su banco"}, {1001, "BANCO DE BOGOTA"}, {1007, "BANCOLOMBIA"},
            {1051, "BANCO DAVIVIENDA"}, {1013, "BANCO BBVA COLOMBIA S.A."}, {1507, "NEQUI"}, {1551, "DAVIPLATA"}};
        for (Object[] b : bancos) s.exec("INSERT OR IGNORE INTO bancos (codigo, nombre) VALUES (?,?)", b);
        Object[][] medios = {{2, "VISA", "CARD"}, {10, "MASTERCARD", "CARD"}, {25, "PSE", "PSE"},
            {34, "OTHERS_CASH", "CASH"}, {36, "BANK_REFERENCED", "CASH"}, {37, "EFECTY", "CASH"}};
        for (Object[] m : medios) s.exec("INSERT OR IGNORE INTO medios_payu (id, description, tipo) VALUES (?,?,?)", m);
        Object[][] entidades = {{"EF", "Efecty"}, {"GA", "Gana"}, {"PR", "Punto Red"}, {"RS", "Red Servi"}, {"SR", "Su Red"}};
        for (Object[] e : entidades) s.exec("INSERT OR IGNORE INTO entidades_epayco (id, name) VALUES (?,?)", e);
    }

    void handle(HttpExchange ex, String path) throws IOException {
        String body = ApiServer.readBody(ex);
        switch (path) {
            case "/payu/service.cgi": json(ex, 200, payu(body)); return;
            case "/payu/banco": case "/payu/recibo": case "/epayco/banco": case "/epayco/safetypay":
                ApiServer.sendHtml(ex, 200, page(path, ApiServer.query(ex, "ref")));
                return;
            case "/epayco/login": epaycoLogin(ex); return;
            default: break;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        // A token is accepted for as long as its row exists, and its fecha is never checked, so
        // tokens here do not expire the way ePayco's login tokens do.
        if (token.isEmpty() || s.value("SELECT 1 FROM tokens_epayco WHERE token=?", token) == null) {
            json(ex, 401, new JSONObject().put("success", false).put("titleResponse", "Token inválido o vencido"));
            return;
        }
        switch (path) {
            case "/epayco/payment/pse/banks": {
                JSONArray data = new JSONArray();
                for (JSONObject b : s.rows("SELECT codigo, nombre FROM bancos ORDER BY codigo")) {
                    data.put(new JSONObject().put("bankCode", b.get("codigo")).put("bankName", b.get("nombre")));
                }
                json(ex, 200, new JSONObject().put("success", true).put("titleResponse", "Bancos PSE").put("data", data));
                return;
            }
            case "/epayco/payment/cash/entities": {
                JSONArray data = new JSONArray();
                for (JSONObject e : s.rows("SELECT id, name FROM entidades_epayco ORDER BY id")) data.put(e);
                json(ex, 200, new JSONObject().put("success", true).put("titleResponse", "Puntos de pago").put("data", data));
                return;
            }
            case "/epayco/payment/process/pse": json(ex, 200, epaycoPse(parse(body))); return;
            case "/epayco/payment/process/cash": json(ex, 200, epaycoCash(parse(body))); return;
            case "/epayco/payment/process/safetypay": json(ex, 200, epaycoSafetyPay(parse(body))); return;
            default: json(ex, 404, new JSONObject().put("success", false).put("titleResponse", "No existe " + path));
        }
    }

    private static void json(HttpExchange ex, int code, JSONObject o) throws IOException {
        ApiServer.send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject parse(String body) {
        Object o = ApiServer.tryJson(body);
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
    }

    /** A new pending transaction; its id numbers the gateway's references. */
    private long transaccion(String pasarela, String tipo, String referencia, long valor, String moneda, String medio,
            String comprador, String descripcion) {
        String codigo = UUID.randomUUID().toString();
        s.exec("INSERT INTO transacciones (pasarela, tipo, codigo, referencia, valor, moneda, medio, comprador, descripcion, fecha)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?)", pasarela, tipo, codigo, referencia, valor, moneda, medio, comprador, descripcion,
                ApiServer.today());
        return ((Number) s.value("SELECT last_insert_rowid()")).longValue();
    }

    private String codigo(long id) {
        return String.valueOf(s.value("SELECT codigo FROM transacciones WHERE id=?", id));
    }

    // ------------------------------------------------------------------ PayU

    JSONObject payu(String body) {
        JSONObject req = parse(body);
        JSONObject merchant = req.optJSONObject("merchant");
        if (merchant == null || !merchant.optString("apiLogin").equals(s.config("PAYU_API_LOGIN"))
                || !merchant.optString("apiKey").equals(s.config("PAYU_API_KEY"))) {
            return payuError("Credenciales del comercio inválidas.");
        }
        switch (req.optString("command")) {
            case "GET_BANKS_LIST": {
                JSONObject info = req.optJSONObject("bankListInformation");
                if (info == null || !info.optString("paymentMethod").equals("PSE") || !info.optString("paymentCountry").equals("CO")) {
                    return payuError("Solo hay bancos PSE para Colombia.");
                }
                JSONArray banks = new JSONArray();
                for (JSONObject b : s.rows("SELECT codigo, nombre FROM bancos ORDER BY codigo")) {
                    banks.put(new JSONObject().put("id", b.get("codigo")).put("description", b.get("nombre"))
                            .put("pseCode", String.valueOf(b.get("codigo"))));
                }
                return new JSONObject().put("code", "SUCCESS").put("error", JSONObject.NULL).put("banks", banks);
            }
            case "GET_PAYMENT_METHODS": {
                JSONArray methods = new JSONArray();
                for (JSONObject m : s.rows("SELECT id, description FROM medios_payu ORDER BY id")) {
                    methods.put(m.put("country", "CO").put("enabled", true));
                }
                return new JSONObject().put("code", "SUCCESS").put("error", JSONObject.NULL).put("paymentMethods", methods);
            }
            case "SUBMIT_TRANSACTION": return payuTransaction(req.optJSONObject("transaction"));
            default: return payuError("Comando desconocido: " + req.optString("command"));
        }
    }

    private static JSONObject payuError(String msj) {
        return new JSONObject().put("code", "ERROR").put("error", msj);
    }

    /** PSE (a bank link) or cash (a reference and its receipt); the transaction stays pending. */
    private JSONObject payuTransaction(JSONObject t) {
        if (t == null || t.optJSONObject("order") == null) return payuError("Falta la transacción.");
        JSONObject order = t.getJSONObject("order");
        if (!order.optString("accountId").equals(s.config("PAYU_ACCOUNT_ID"))) return payuError("La cuenta no pertenece al comercio.");
        String ref = order.optString("referenceCode").trim();
        JSONObject txValue = order.optJSONObject("additionalValues") == null ? null
                : order.getJSONObject("additionalValues").optJSONObject("TX_VALUE");
        if (ref.isEmpty() || txValue == null) return payuError("Faltan la referencia o el valor de la orden.");
        String valor = StoreServer.number(txValue.opt("value"));
        String moneda = txValue.optString("currency");
        long value;
        try {
            value = Long.parseLong(valor);
        } catch (NumberFormatException e) {
            return payuError("El valor de la orden no es válido.");
        }
        if (value <= 0) return payuError("El valor de la orden debe ser mayor que cero.");
        String firma = StoreServer.md5(s.config("PAYU_API_KEY") + "~" + s.config("PAYU_MERCHANT_ID") + "~" + ref + "~" + valor + "~" + moneda);
        if (!firma.equals(order.optString("signature"))) return payuError("La firma de la orden no es válida.");
        String medio = t.optString("paymentMethod");
        JSONObject tipo = s.row("SELECT tipo FROM medios_payu WHERE description=?", medio);
        JSONObject extra = t.optJSONObject("extraParameters") == null ? new JSONObject() : t.getJSONObject("extraParameters");
        String email = order.optJSONObject("buyer") == null ? "" : order.getJSONObject("buyer").optString("emailAddress");
        JSONObject out = new JSONObject();
        long id;
        if (tipo != null && tipo.getString("tipo").equals("PSE")) {
            String banco = extra.optString("FINANCIAL_INSTITUTION_CODE");
            if (banco.matches("\\d+") && Long.parseLong(banco) > 0 && s.value("SELECT 1 FROM bancos WHERE codigo=?", Long.parseLong(banco)) != null) {
                id = transaccion("payu", "PSE", ref, value, moneda, banco, email, order.optString("description"));
                out.put("BANK_URL", s.baseUrl() + "/payu/banco?ref=" + codigo(id));
            } else {
                return payuError("El banco PSE " + banco + " no existe.");
            }
        } else if (tipo != null && tipo.getString("tipo").equals("CASH")) {
            id = transaccion("payu", "EFECTIVO", ref, value, moneda, medio, email, order.optString("description"));
            out.put("REFERENCE", 800000000L + id).put("EXPIRATION_DATE", t.optString("expirationDate"))
                    .put("URL_PAYMENT_RECEIPT_HTML", s.baseUrl() + "/payu/recibo?ref=" + codigo(id));
        } else {
            return payuError("Medio de pago no disponible: " + medio);
        }
        // The order id and cash reference are this table's row id plus a fixed offset, not numbers
        // issued by PayU, and every accepted order answers PENDING, where PayU can also decline an
        // order at submission.
        JSONObject resp = new JSONObject().put("orderId", 800000000L + id).put("transactionId", codigo(id))
                .put("state", "PENDING").put("responseCode", "PENDING_TRANSACTION_CONFIRMATION").put("extraParameters", out);
        return new JSONObject().put("code", "SUCCESS").put("error", JSONObject.NULL).put("transactionResponse", resp);
    }

    // ------------------------------------------------------------------ ePayco

    /** Basic PUBLIC_KEY:PRIVATE_KEY and the ClientId of the store's account give a Bearer token. */
    private void epaycoLogin(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String clientId = ex.getRequestHeaders().getFirst("ClientId");
        String keys = "";
        if (auth != null && auth.startsWith("Basic ")) {
            try {
                keys = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) { }
        }
        if (!keys.equals(s.config("EPAYCO_PUBLIC_KEY") + ":" + s.config("EPAYCO_PRIVATE_KEY"))
                || !s.config("EPAYCO_CUST_ID").equals(clientId)) {
            json(ex, 401, new JSONObject().put("status", false).put("error", "Credenciales de ePayco inválidas."));
            return;
        }
        String token = StoreServer.hex(24);
        s.exec("INSERT INTO tokens_epayco (token, fecha) VALUES (?,?)", token, ApiServer.today());
        json(ex, 200, new JSONObject().put("token", token));
    }

    /** The first missing field of the request, or null. */
    private static String missing(JSONObject d, String... keys) {
        for (String k : keys) if (d.optString(k).trim().isEmpty()) return k;
        return null;
    }

    private static long amount(JSONObject d) {
        try {
            return Math.round(Double.parseDouble(d.optString("value", "0")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject epaycoError(String msj, JSONObject data) {
        return new JSONObject().put("success", false).put("titleResponse", "Error").put("textResponse", msj).put("data", data);
    }

    JSONObject epaycoPse(JSONObject d) {
        String falta = missing(d, "bank", "invoice", "value", "docType", "docNumber", "name", "lastName", "email");
        String msj = falta != null ? "Falta el campo " + falta + "."
                : amount(d) <= 0 ? "El valor debe ser mayor que cero."
                : !d.optString("bank").matches("\\d+") || Long.parseLong(d.optString("bank")) <= 0
                        || s.value("SELECT 1 FROM bancos WHERE codigo=?", Long.parseLong(d.optString("bank"))) == null
                        ? "El banco " + d.optString("bank") + " no existe." : null;
        if (msj != null) {
            JSONObject err = new JSONObject().put("errores", new JSONArray().put(new JSONObject().put("codError", "E001").put("errorMessage", msj)));
            return epaycoError(msj, new JSONObject().put("error", err));
        }
        long id = transaccion("epayco", "PSE", d.optString("invoice"), amount(d), "COP", d.optString("bank"), d.optString("email"),
                d.optString("description"));
        return new JSONObject().put("success", true).put("titleResponse", "Transacción PSE creada").put("textResponse", "Pendiente")
                .put("data", new JSONObject().put("ref_payco", 500000 + id).put("ticketId", 700000 + id)
                        .put("urlbanco", s.baseUrl() + "/epayco/banco?ref=" + codigo(id)).put("estado", "Pendiente"));
    }

    JSONObject epaycoCash(JSONObject d) {
        String falta = missing(d, "paymentMethod", "invoice", "value", "docType", "docNumber", "name", "lastName", "email", "endDate");
        String msj = falta != null ? "Falta el campo " + falta + "."
                : amount(d) <= 0 ? "El valor debe ser mayor que cero."
                : s.value("SELECT 1 FROM entidades_epayco WHERE id=?", d.optString("paymentMethod")) == null
                        ? "El punto de pago " + d.optString("paymentMethod") + " no existe." : null;
        if (msj != null) return epaycoError(msj, new JSONObject());
        long id = transaccion("epayco", "EFECTIVO", d.optString("invoice"), amount(d), d.optString("currency", "COP"),
                d.optString("paymentMethod"), d.optString("email"), d.optString("description"));
        return new JSONObject().put("success", true).put("titleResponse", "PIN creado").put("textResponse", "Pendiente")
                .put("data", new JSONObject().put("refPayco", 500000 + id).put("invoice", d.optString("invoice"))
                        .put("pin", 500000 + id).put("estado", "Pendiente").put("fechaexpiracion", d.optString("endDate")));
    }

    JSONObject epaycoSafetyPay(JSONObject d) {
        String falta = missing(d, "invoice", "value", "currency", "docType", "document", "name", "lastName", "email", "country");
        String msj = falta != null ? "Falta el campo " + falta + "." : amount(d) <= 0 ? "El valor debe ser mayor que cero." : null;
        if (msj != null) {
            return epaycoError(msj, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("errorMessage", msj))));
        }
        long id = transaccion("epayco", "SAFETYPAY", d.optString("invoice"), amount(d), d.optString("currency"), "SafetyPay",
                d.optString("email"), d.optString("description"));
        return new JSONObject().put("success", true).put("titleResponse", "SafetyPay creado").put("textResponse", "Pendiente")
                .put("data", new JSONObject().put("refPayco", 500000 + id).put("ticketId", 700000 + id)
                        .put("urlBank", s.baseUrl() + "/epayco/safetypay?ref=" + codigo(id)).put("estado", "Pendiente"));
    }

    // ------------------------------------------------------------------ pages

    /** The bank, receipt or SafetyPay page of a transaction: what is owed, and that it stays pending. */
    String page(String path, String codigo) {
        JSONObject t = s.row("SELECT * FROM transacciones WHERE codigo=?", codigo);
        String title = path.endsWith("recibo") ? "Recibo de pago en efectivo" : path.endsWith("safetypay") ? "SafetyPay" : "Pago en el banco (PSE)";
        if (t == null) return ApiServer.page(title, "<p>La transacción no existe.</p>");
        return ApiServer.page(title, "<p><b>Pasarela:</b> " + ApiServer.esc(t.getString("pasarela").toUpperCase()) + "</p>"
                + "<p><b>Referencia del pedido:</b> " + ApiServer.esc(t.get("referencia")) + "</p>"
                + "<p><b>Descripción:</b> " + ApiServer.esc(t.get("descripcion")) + "</p>"
                + "<p><b>Medio:</b> " + ApiServer.esc(t.get("medio")) + "</p>"
                + "<p><b>Valor:</b> $" + ApiServer.esc(t.get("valor")) + " " + ApiServer.esc(t.get("moneda")) + "</p>"
                + "<p><b>Estado:</b> pendiente de pago</p>"
                + "<p>Esta pasarela de prueba no recibe pagos: la transacción queda pendiente.</p>");
    }
}
