/*
 * Stand-in for the program's PHP server: excel_clientes.php, excel_movimientos.php and excel_reportes.php.
 * Not the real server; written from the client's calls (clsexcel). Each one writes a real .xlsx under
 * <data folder>/tem/<cod_dk>/<name_file>, which ApiServer serves at GET /tem/<cod_dk>/<name_file>.
 */
package standin;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static standin.ApiServer.Fail;

final class Excel {
    private Excel() { }

    static {
        // POI logs through log4j-api; without a provider it prints a warning on first use.
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
    }

    /** Report columns that the client never sums (clstablarepor); the export does not total them either. */
    static final Set<String> NOT_SUMMED = Set.of("col1", "col2", "col3", "col14", "col18", "col19", "col20",
            "col22", "col23", "col24", "col25", "col26");

    static void export(ApiServer s, String kind, JSONObject post) throws Exception {
        String name = post.optString("name_file").trim();
        String codDk = post.optString("cod_dk").trim();
        if (!ApiServer.safeName(name) || !name.toLowerCase().endsWith(".xlsx")) throw new Fail("Nombre de archivo inválido: " + name);
        if (!ApiServer.safeName(codDk) || s.value("SELECT 1 FROM empresas WHERE cod_dk=?", codDk) == null) {
            throw new Fail("La empresa " + codDk + " no existe.");
        }
        List<String[]> cols = new ArrayList<>();   // {field, title, "1" when totalled}
        List<JSONObject> rows;
        switch (kind) {
            case "clientes": {
                JSONObject q = setup(post.opt("elSetup"), "clientes", codDk);
                JSONObject u = user(s, codDk, q.optString("cod_user"));
                rows = Clientes.credits(s, s.routes(u, q.opt("codeRutas")), q.optString("estado", "Todos"), q.optInt("isf"),
                        q.optString("filtro"), q.optString("dato"));
                String[][] c = {{"nom_ruta", "Ruta", ""}, {"dni", "Documento", ""}, {"nom", "Nombre", ""}, {"dr", "Dirección", ""},
                        {"cel", "Celular", ""}, {"entrega", "Entrega", "1"}, {"ti", "Interés %", ""}, {"total", "Total", "1"},
                        {"RECAUDO", "Recaudo", "1"}, {"sald", "Saldo", "1"}, {"fecha_ent", "Fecha entrega", ""}, {"periodo", "Periodo", ""},
                        {"cta_cant", "Cuotas", ""}, {"cta_valor", "Valor cuota", ""}, {"FECHA_PAGOH", "Pago hasta", ""},
                        {"FECHA_VENCE", "Vence", ""}, {"estado", "Estado", ""}};
                for (String[] x : c) cols.add(x);
                for (JSONObject r : rows) r.put("estado", r.getJSONObject("arrayEstado").getString("msj_state"));
                break;
            }
            case "movimientos": {
                JSONObject q = setup(post.opt("elSetup"), "movimientos", codDk);
                JSONObject u = user(s, codDk, q.optString("cod_user"));
                rows = Movimientos.rows(s, q.optString("tipo_mv"), s.routes(u, q.opt("codeRutas")), q.optString("fecha1"), q.optString("fecha2"));
                for (String[] x : Movimientos.columns(q.optString("tipo_mv"))) {
                    boolean sum = x[0].equals("valor") || x[0].equals("util") || x[0].equals("blv");
                    cols.add(new String[] {x[0], x[1], sum ? "1" : ""});
                }
                break;
            }
            case "reportes": {
                JSONObject u = user(s, codDk, post.optString("cod_user"));
                List<String> rutas = s.routes(u, post.opt("jsonRutas"));
                String f1 = ApiServer.fecha(post, "fecha1", "0000-01-01");
                String f2 = ApiServer.fecha(post, "fecha2", "9999-12-31");
                rows = Reportes.reportRows(s, rutas, f1, f2);
                JSONArray uc = Reportes.userColumns(s, u.getString("cod_user"));
                boolean hasRuta = false;
                for (int i = 0; i < uc.length(); i++) hasRuta |= uc.getJSONObject(i).getString("campo").equals("nom_ruta");
                if (rutas.size() > 1 && !hasRuta) cols.add(new String[] {"nom_ruta", "Ruta", ""});
                for (int i = 0; i < uc.length(); i++) {
                    JSONObject c = uc.getJSONObject(i);
                    cols.add(new String[] {c.getString("campo"), c.getString("nom"), NOT_SUMMED.contains(c.getString("cod_col")) ? "" : "1"});
                }
                break;
            }
            default:
                throw new Fail("Exportación desconocida: " + kind);
        }
        File dir = new File(new File(s.dataDir, "tem"), codDk);
        dir.mkdirs();
        write(new File(dir, name), post.optString("titulo_hoja"), post.optString("footer_hoja"), cols, rows);
        System.out.println("EXCEL " + codDk + "/" + name + " (" + rows.size() + " filas)");
    }

    /** elSetup: Base64 JSON made by getClientes/getMovi, possibly encoded once more by the client. */
    static JSONObject setup(Object raw, String tipo, String codDk) {
        Object o = raw instanceof JSONObject ? raw : null;
        String t = raw == null ? "" : raw.toString();
        for (int i = 0; i < 3 && o == null && t != null; i++) {
            o = ApiServer.tryJson(t);
            if (o == null) t = ApiServer.fromB64(t);
        }
        if (!(o instanceof JSONObject) || !tipo.equals(((JSONObject) o).optString("tipo"))) {
            throw new Fail("No hay una consulta para exportar, vuelva a buscar.");
        }
        JSONObject q = (JSONObject) o;
        if (!codDk.equals(q.optString("cod_dk"))) throw new Fail("La consulta no es de la empresa " + codDk + ".");
        return q;
    }

    static JSONObject user(ApiServer s, String codDk, String codUser) {
        JSONObject u = s.row("SELECT * FROM usuarios WHERE cod_user=? AND cod_dk=?", codUser, codDk);
        if (u == null) throw new Fail("El usuario " + codUser + " no existe en la empresa " + codDk + ".");
        return u;
    }

    static void write(File file, String title, String footer, List<String[]> cols, List<JSONObject> rows) throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sh = wb.createSheet(WorkbookUtil.createSafeSheetName(footer.isBlank() ? "Hoja1" : footer));
            sh.getFooter().setCenter(footer);
            Font bold = wb.createFont();
            bold.setBold(true);
            CellStyle titleStyle = wb.createCellStyle();
            titleStyle.setFont(bold);
            CellStyle head = wb.createCellStyle();
            head.setFont(bold);
            head.setFillForegroundColor(IndexedColors.PALE_BLUE.getIndex());
            head.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            head.setBorderBottom(BorderStyle.THIN);
            CellStyle total = wb.createCellStyle();
            total.setFont(bold);
            total.setBorderTop(BorderStyle.THIN);

            int[] width = new int[cols.size()];
            Row r0 = sh.createRow(0);
            r0.createCell(0).setCellValue(title);
            r0.getCell(0).setCellStyle(titleStyle);
            if (cols.size() > 1) sh.addMergedRegion(new CellRangeAddress(0, 0, 0, cols.size() - 1));
            Row h = sh.createRow(1);
            for (int c = 0; c < cols.size(); c++) {
                Cell cell = h.createCell(c);
                cell.setCellValue(cols.get(c)[1]);
                cell.setCellStyle(head);
                width[c] = cols.get(c)[1].length();
            }
            double[] sums = new double[cols.size()];
            int n = 2;
            for (JSONObject row : rows) {
                Row x = sh.createRow(n++);
                for (int c = 0; c < cols.size(); c++) {
                    Object v = row.opt(cols.get(c)[0]);
                    Cell cell = x.createCell(c);
                    if (v instanceof Number) {
                        double d = ((Number) v).doubleValue();
                        cell.setCellValue(d);
                        sums[c] += d;
                    } else {
                        cell.setCellValue(v == null ? "" : v.toString());
                    }
                    width[c] = Math.max(width[c], v == null ? 0 : v.toString().length());
                }
            }
            boolean anyTotal = false;
            for (String[] c : cols) anyTotal |= "1".equals(c[2]);
            if (anyTotal && !rows.isEmpty()) {
                Row t = sh.createRow(n);
                for (int c = 0; c < cols.size(); c++) {
                    Cell cell = t.createCell(c);
                    cell.setCellStyle(total);
                    if (c == 0) cell.setCellValue("TOTAL");
                    else if ("1".equals(cols.get(c)[2])) cell.setCellValue(sums[c]);
                }
            }
            for (int c = 0; c < cols.size(); c++) sh.setColumnWidth(c, Math.min(60, width[c] + 3) * 256);
            wb.write(out);
        }
    }
}
