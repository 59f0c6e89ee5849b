// Part of the server stand-ins (ApiServer, StoreServer): their storage in one SQLite file, with the
// query helpers their API classes use. Values always go in as parameters.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

abstract class SqliteData {
    Connection db;

    String config(String key) {
        Object v = value("SELECT valor FROM config WHERE clave=?", key);
        return v == null ? "" : v.toString();
    }

    /** A config value that stays when already set. */
    void seedConfig(String key, String value) {
        exec("INSERT OR IGNORE INTO config (clave, valor) VALUES (?,?)", key, value);
    }

    List<JSONObject> rows(String sql, Object... args) {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            List<JSONObject> out = new ArrayList<>();
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject o = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    o.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                out.add(o);
            }
            return out;
        } catch (SQLException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    JSONArray array(String sql, Object... args) {
        return new JSONArray(rows(sql, args));
    }

    JSONObject row(String sql, Object... args) {
        List<JSONObject> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    Object value(String sql, Object... args) {
        try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
            return rs.next() ? rs.getObject(1) : null;
        } catch (SQLException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    int exec(String sql, Object... args) {
        try (PreparedStatement st = prepare(sql, args)) {
            return st.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /** Runs a script of statements separated by ';' (schema and seed). */
    void script(String sql) {
        try (Statement st = db.createStatement()) {
            for (String s : sql.split(";\\s*\n")) if (!s.trim().isEmpty()) st.executeUpdate(s);
        } catch (SQLException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
        return st;
    }
}
