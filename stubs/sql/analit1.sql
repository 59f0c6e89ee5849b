-- Stand-in for the old AnaLit database (analit1.com) that the migration (pgmigraduke) reads: the tables
-- its SQL names, with the columns it reads, in their plainest form (SQLite).
CREATE TABLE IF NOT EXISTS login (id INTEGER PRIMARY KEY, em TEXT, ruta TEXT, correo TEXT, fecha TEXT, plan TEXT, version TEXT);
CREATE TABLE IF NOT EXISTS registros (fecha TEXT, correo TEXT, recomend TEXT, xquien TEXT, diamontPlayStore TEXT, pass TEXT,
  nom TEXT, cel TEXT, usuario TEXT);
CREATE TABLE IF NOT EXISTS rutas_facturas (cod_ruta INTEGER, fecha_reg TEXT, fecha_prox TEXT, dias INTEGER, producto TEXT, medio TEXT);
CREATE TABLE IF NOT EXISTS repor (id INTEGER PRIMARY KEY, em TEXT, correo TEXT, ruta TEXT, fecha TEXT, cobro NUMERIC,
  prestamos NUMERIC, utilidad NUMERIC, gastos NUMERIC, retiros NUMERIC, pag_interes NUMERIC, bl NUMERIC, depositos NUMERIC,
  efectivo NUMERIC, base NUMERIC, caja NUMERIC, descuadres NUMERIC, descuentos NUMERIC, multas NUMERIC, saldosRA NUMERIC,
  quien TEXT, nom TEXT);
CREATE TABLE IF NOT EXISTS gastos (correo TEXT, ruta TEXT, fecha TEXT, valor NUMERIC, concepto TEXT);
CREATE TABLE IF NOT EXISTS mf (correo TEXT, ruta TEXT, fecha TEXT, retiros NUMERIC, depositos NUMERIC, concepto TEXT);
