// Stand-in for the B4J runtime class SQL: written from its callers in this project.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** A JDBC connection (SQLite through sqlite-jdbc). SQL errors are thrown as RuntimeException. */
public class SQL extends AbsObjectWrapper<Connection> {
    private final ArrayList<Object[]> batch = new ArrayList<>();

    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        public boolean NextRow() {
            try {
                return getObject().next();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public String GetString(String col) {
            try {
                return getObject().getString(col);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public int GetInt(String col) {
            try {
                return getObject().getInt(col);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        /** Column name by 0-based index. */
        public String GetColumnName(int i) {
            try {
                return getObject().getMetaData().getColumnName(i + 1);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public int getColumnCount() {
            try {
                return getObject().getMetaData().getColumnCount();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }

        public void Close() {
            try {
                Statement st = getObject().getStatement();
                getObject().close();
                if (st != null) st.close();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Opens jdbc:sqlite:<dir>/<file> (sqlite creates the file when missing). */
    public void InitializeSQLite(String dir, String file, boolean create) {
        java.io.File f = new java.io.File(dir, file);
        if (!create && !f.exists()) throw new RuntimeException("Database file not found: " + f);
        try {
            setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private PreparedStatement prepare(String sql, List args) throws SQLException {
        PreparedStatement ps = getObject().prepareStatement(sql);
        if (args != null && args.IsInitialized()) {
            for (int i = 0; i < args.getSize(); i++) ps.setObject(i + 1, args.Get(i));
        }
        return ps;
    }

    public void ExecNonQuery(String sql) {
        ExecNonQuery2(sql, null);
    }

    public void ExecNonQuery2(String sql, List args) {
        try (PreparedStatement ps = prepare(sql, args)) {
            ps.execute();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public ResultSetWrapper ExecQuery(String sql) {
        return ExecQuery2(sql, null);
    }

    public ResultSetWrapper ExecQuery2(String sql, List args) {
        try {
            ResultSetWrapper w = new ResultSetWrapper();
            w.setObject(prepare(sql, args).executeQuery());
            return w;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public String ExecQuerySingleResult(String sql) {
        return ExecQuerySingleResult2(sql, null);
    }

    /** First column of the first row as a String; null when there is no row. */
    public String ExecQuerySingleResult2(String sql, List args) {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void AddNonQueryToBatch(String sql, List args) {
        synchronized (batch) {
            batch.add(new Object[] { sql, args });
        }
    }

    /**
     * Runs the queued statements in one transaction on a background thread, then raises
     * <event>_NonQueryComplete(Boolean success) on ba with the returned object as sender.
     */
    public Object ExecNonQueryBatch(BA ba, String event) {
        Object sender = new Object();
        ArrayList<Object[]> work;
        synchronized (batch) {
            work = new ArrayList<>(batch);
            batch.clear();
        }
        Connection c = getObject();
        Thread t = new Thread(() -> {
            boolean ok;
            synchronized (c) {
                try {
                    c.setAutoCommit(false);
                    for (Object[] q : work) {
                        try (PreparedStatement ps = prepare((String) q[0], (List) q[1])) {
                            ps.execute();
                        }
                    }
                    c.commit();
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        c.rollback();
                    } catch (SQLException e2) {
                        e2.printStackTrace();
                    }
                    ok = false;
                } finally {
                    try {
                        c.setAutoCommit(true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This calls ba.raiseEvent on the sql-batch thread itself, whereas the jSQL library
            // raises NonQueryComplete on the main thread.
            ba.raiseEvent(sender, event + "_NonQueryComplete", ok);
        }, "sql-batch");
        t.setDaemon(true);
        t.start();
        return sender;
    }
}
