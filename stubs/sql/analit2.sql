-- Stand-in for the new AnaLit database (analit2.net) that the migration (pgmigraduke) reads and writes:
-- the tables its SQL names, with the columns it reads and inserts, in their plainest form (SQLite). A `rowid`
-- column is the auto-increment id: the code inserts 0 there and, as MySQL does, the next id is stored instead
-- (trigger); CODREG and CODRTA hand out the ids of new accounts and routes.
CREATE TABLE IF NOT EXISTS CODREG (ini TEXT, rowid INTEGER);
CREATE TABLE IF NOT EXISTS CODRTA (ini TEXT, rowid INTEGER);
CREATE TABLE IF NOT EXISTS registros (fecha_reg TEXT, correo TEXT, recomend TEXT, xquien TEXT, diamontPlayStore TEXT, pass TEXT,
  nom TEXT, cel TEXT, usuario TEXT, cod_reg TEXT);
CREATE TABLE IF NOT EXISTS rutas (fecha_reg TEXT, cod_reg TEXT, cod_dk TEXT, ruta TEXT, msj TEXT, pre TEXT, version TEXT,
  restaurar TEXT, perpetua INTEGER, cod_ruta TEXT);
CREATE TABLE IF NOT EXISTS facturas (cod_reg TEXT, cod_ruta TEXT, fecha_reg TEXT, fecha_prox TEXT, dias INTEGER, producto TEXT,
  cod_pedido TEXT, pasarela TEXT, medio TEXT, rowid INTEGER);
CREATE TRIGGER IF NOT EXISTS CODREG_id AFTER INSERT ON CODREG WHEN NEW.rowid = 0
  BEGIN UPDATE CODREG SET rowid = _rowid_ WHERE _rowid_ = NEW._rowid_; END;
CREATE TRIGGER IF NOT EXISTS CODRTA_id AFTER INSERT ON CODRTA WHEN NEW.rowid = 0
  BEGIN UPDATE CODRTA SET rowid = _rowid_ WHERE _rowid_ = NEW._rowid_; END;
CREATE TRIGGER IF NOT EXISTS facturas_id AFTER INSERT ON facturas WHEN NEW.rowid = 0
  BEGIN UPDATE facturas SET rowid = _rowid_ WHERE _rowid_ = NEW._rowid_; END;
