-- Stand-in for the old Duke database that the migration (pgmigraduke) writes to: the tables its SQL
-- names, with the columns it reads and inserts, in their plainest form (SQLite). A `rowid` column is the
-- auto-increment id: the code inserts 0 there and, as MySQL does, the next id is stored instead (trigger).
CREATE TABLE IF NOT EXISTS yaMigro (cod_dk TEXT);
CREATE TABLE IF NOT EXISTS analit1_rutas (nom_ruta TEXT, cod_ruta TEXT, cod_dk TEXT, msj TEXT, pre TEXT, rowid INTEGER);
CREATE TABLE IF NOT EXISTS report (cod_dk TEXT, cod_ruta TEXT, fecha_reg TEXT, hora_reg TEXT, cobro NUMERIC, prestamos NUMERIC,
  utilidad NUMERIC, gastos NUMERIC, retiros NUMERIC, pag_interes NUMERIC, bl NUMERIC, depositos NUMERIC, efectivo NUMERIC,
  base NUMERIC, caja NUMERIC, descuadres NUMERIC, descuentos NUMERIC, multas NUMERIC, saldosRA NUMERIC, quien TEXT, nom TEXT,
  estado INTEGER, version TEXT, cod_repor TEXT, rowid INTEGER);
CREATE TABLE IF NOT EXISTS report_mv (fecha_reg TEXT, hora_reg TEXT, cod_dk TEXT, cod_ruta TEXT, cod_repor TEXT, tp INTEGER,
  valor NUMERIC, descrip TEXT, cod_mv TEXT, rowid INTEGER);
CREATE TRIGGER IF NOT EXISTS analit1_rutas_id AFTER INSERT ON analit1_rutas WHEN NEW.rowid = 0
  BEGIN UPDATE analit1_rutas SET rowid = _rowid_ WHERE _rowid_ = NEW._rowid_; END;
CREATE TRIGGER IF NOT EXISTS report_id AFTER INSERT ON report WHEN NEW.rowid = 0
  BEGIN UPDATE report SET rowid = _rowid_ WHERE _rowid_ = NEW._rowid_; END;
CREATE TRIGGER IF NOT EXISTS report_mv_id AFTER INSERT ON report_mv WHEN NEW.rowid = 0
  BEGIN UPDATE report_mv SET rowid = _rowid_ WHERE _rowid_ = NEW._rowid_; END;
