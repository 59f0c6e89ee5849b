/*
 * Lists a lender's clients for one route or for all routes as an HTML table in a web view,
 * narrowed by payment state and optionally by one field, with a detail view, payment history, a
 * state chart, Excel export and deletion of a route's clients. The route, state and filter combos
 * feed _loadclients, whose result both fills the table and is kept in _btn1's tag for export. A
 * click on a name cell comes back through _pulsa_cell with the whole row encoded, and that row is
 * then kept in the tags of the two info buttons for the map and history actions. Every slow action
 * is a resumable sub: an integer state drives a switch loop that returns at each WaitFor or Sleep
 * and is later resumed in the state set just before. _initialize swaps the helpers built by
 * _class_globals for the main page's shared instances, so credentials, route data, the API client
 * and the progress bar are shared.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.WebViewWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import javafx.scene.image.Image;

/**
 * Client list page: route/state/field filters, detail view, payment history,
 * state chart, Excel export and deletion of a route's clients.
 */
public class pgclt extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table shared by every instance; it is filled once by reflection on the first
	 * instance and then handed to each later one.
	 */
	public static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _pageview = null;
	public B4XViewWrapper.XUI _xui = null;
	public clsvari _messages = null;
	public clsrutas _routes = null;
	public clsaccesos _accessdata = null;
	public clsprogressbar _progress = null;
	public JFX _fx = null;
	public String _title_page = "";
	public b4xcombobox _cbmfiltro = null;
	public b4xcombobox _cbmstate = null;
	public b4xcombobox _cbmrutas = null;
	public B4XViewWrapper _lb4 = null;
	public b4xdialog _filterdialog = null;
	public B4XViewWrapper _lbft1 = null;
	public b4xfloattextfield _txdato = null;
	public WebViewWrapper _tabla = null;
	public B4XViewWrapper _lbcant = null;
	public B4XViewWrapper _lbtotal = null;
	public B4XViewWrapper _metrovertical = null;
	public B4XViewWrapper _pnl1 = null;
	public B4XViewWrapper _sombra = null;
	public WebViewWrapper _infodetalle = null;
	public WebViewWrapper _infotar = null;
	public ButtonWrapper _bntinfomap = null;
	public ButtonWrapper _bntinfortar = null;
	public B4XViewWrapper _seccion3 = null;
	public B4XViewWrapper _seccion2 = null;
	public B4XViewWrapper _btn1 = null;
	public B4XViewWrapper _pnlpg = null;
	public pizzav2 _pizzav21 = null;
	public clsapi_php _api_duke = null;
	public dateutils _dateutils = null;
	public cssutils _cssutils = null;
	public main _main = null;
	public base64 _base64 = null;
	public fechas _fechas = null;
	public main_mnu_rsg _main_mnu_rsg = null;
	public b4xpages _b4xpages = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates the framework context only once per instance and then runs the class globals, so the
	 * fields below hold fresh objects before _initialize replaces some of them.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4x.duke", "b4x.duke.pgclt", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// Both branches end in _class_globals: shell mode calls it by reflection, otherwise it
		// goes through the event mechanism.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", pgclt.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public String _b4xpage_appear() throws Exception {
		return "";
	}

	/**
	 * Lets the page close in every case, but first closes the filter dialog if it is showing; that
	 * goes through _btnf2_click, so the field filter is cleared as well.
	 */
	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		// Wrapping the sub lets the framework wait for the true value it returns.
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}

	/**
	 * Runs when the page is first created; the layout load fills the view fields that later
	 * handlers use, and the combos get their fixed choices.
	 */
	public String _b4xpage_created(B4XViewWrapper root) throws Exception {
		_pageview = root;
		_pageview.LoadLayout("Form_Clt", ba);
		_messages._initialize(ba);
		_messages._setuppagewindow(this, _title_page);
		// Index 0 is the empty entry meaning no field filter; every handler reads index 0 or less
		// as "not filtered".
		_cbmfiltro._setitems(Common.ArrayToList(new Object[]{"",
				"Documento", "Nombre", "Direcci\u00f3n", "Celular", "Entrega", "Saldo"}));
		_cbmstate._setitems(Common.ArrayToList(new Object[]{"Todos",
				"Al d\u00eda", "Adelantados", "Atrasados", "Cr\u00edticos", "Clavos"}));
		_loadroutes();
		// An empty map in _btn1's tag is how the export knows there is nothing to export yet; only
		// a successful search puts a real result there.
		_btn1.setTag(Common.createMap(new Object[0]).getObject());
		return "";
	}

	/**
	 * Closes the detail overlay and brings the main panel back, the reverse of what _pulsa_cell
	 * does.
	 */
	public String _bntinfoclose_click() throws Exception {
		_sombra.SetVisibleAnimated(ba, 300, false);
		_pnl1.SetVisibleAnimated(ba, 300, true);
		return "";
	}

	public void _bntinfomap_click() throws Exception {
		new ResumableSub_bntInfoMap_Click(this).resume(ba, null);
	}

	public void _complete(int result) throws Exception {}

	public void _bntinfortar_click() throws Exception {
		new ResumableSub_bntInfoRTar_Click(this).resume(ba, null);
	}

	/**
	 * Deletes the clients of one route on the server; callers wait for the returned wrapper, which
	 * completes with a map holding "err" and, on failure, "msj".
	 */
	public Common.ResumableSubWrapper _borraclt(String codRuta) throws Exception {
		ResumableSub_borraClt sub = new ResumableSub_borraClt(this, codRuta);
		sub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
	}

	public void _btn1_click() throws Exception {
		new ResumableSub_btn1_Click(this).resume(ba, null);
	}

	/**
	 * Closes this page through the page manager.
	 */
	public String _btn2_click() throws Exception {
		b4xpages._closepage(this);
		return "";
	}

	public void _btn3_click() throws Exception {
		new ResumableSub_btn3_Click(this).resume(ba, null);
	}

	public void _btn4_click() throws Exception {
		new ResumableSub_btn4_Click(this).resume(ba, null);
	}

	public void _msgbox_result(int result) throws Exception {}

	public void _btnbuscar_click() throws Exception {
		new ResumableSub_btnBuscar_Click(this).resume(ba, null);
	}

	public void _tabla_pagefinished(String url) throws Exception {}

	/**
	 * Same effect as closing the detail view: the chart overlay is hidden and the main panel shown
	 * again.
	 */
	public String _btnclosegraf_click() throws Exception {
		_pnl1.SetVisibleAnimated(ba, 300, true);
		_sombra.SetVisibleAnimated(ba, 300, false);
		return "";
	}

	public void _btnf1_click() throws Exception {
		new ResumableSub_btnF1_Click(this).resume(ba, null);
	}

	/**
	 * Clear-filter button of the filter dialog: resets the stored filter to empty field and value,
	 * puts the field combo back on its empty entry, refreshes the summary label and closes the
	 * dialog with result 0.
	 */
	public String _btnf2_click() throws Exception {
		Map map = new Map();
		map.Initialize();
		map.Put("filtro", "");
		map.Put("dato", "");
		// The tag is the single place where the chosen filter lives; _buildfiltertext and
		// _getfiltermap both read it back from here.
		_cbmfiltro._tag = map.getObject();
		_cbmfiltro._setselectedindex(0);
		_lb4.setText(_buildfiltertext());
		_filterdialog._close(0);
		return "";
	}

	public void _cbmfiltro_selectedindexchanged(int index) throws Exception {
		new ResumableSub_cbmFiltro_SelectedIndexChanged(this, index).resume(ba, null);
	}

	/**
	 * Any route change empties the table and the export data, so rows from a different route can't
	 * stay on screen or be exported.
	 */
	public String _cbmrutas_selectedindexchanged(int index) throws Exception {
		_cleartable();
		_lb4.setText(_buildfiltertext());
		return "";
	}

	/**
	 * Changing the state empties the table and then searches again on its own.
	 */
	public void _cbmstate_selectedindexchanged(int index) throws Exception {
		new ResumableSub_cbmState_SelectedIndexChanged(this, index).resume(ba, null);
	}

	/** Name cell of the table: a button that passes the encoded row to pulsa_cell. */
	public String _buildnamecell(Map map) throws Exception {
		// The whole row map is encoded into the button so the click handler gets the full record
		// without asking the server again.
		String post = base64._encodemap(map, true);
		// Only the shown label is shortened; the encoded row still carries the full name.
		String nom = base64._truncate(BA.ObjectToString(map.Get("nom")), 20);
		return "<button class=\"btnNom\" onclick=\"pulsa_cell('" + Common.SmartStringFormatter("", post) + "')\" >"
				+ _escapehtml(nom) + "</button>";
	}

	/** Text value written as HTML character data. */
	private String _escapehtml(Object value) throws Exception {
		// Each value is turned into text and its five markup characters replaced, so it can go
		// into element content or a quoted attribute; for example "A&B <x>" becomes "A&amp;B
		// &lt;x&gt;".
		String s = Common.SmartStringFormatter("", value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	/**
	 * Builds placeholder objects for every field; loading the layouts and _initialize later put
	 * other objects in many of them.
	 */
	public String _class_globals() throws Exception {
		_pageview = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_messages = new clsvari();
		_routes = new clsrutas();
		_accessdata = new clsaccesos();
		_progress = new clsprogressbar();
		_fx = new JFX();
		// The page title given to the window setup in _b4xpage_created.
		_title_page = "Clientes";
		_cbmfiltro = new b4xcombobox();
		_cbmstate = new b4xcombobox();
		_cbmrutas = new b4xcombobox();
		_lb4 = new B4XViewWrapper();
		_filterdialog = new b4xdialog();
		_lbft1 = new B4XViewWrapper();
		_txdato = new b4xfloattextfield();
		_tabla = new WebViewWrapper();
		_lbcant = new B4XViewWrapper();
		_lbtotal = new B4XViewWrapper();
		_metrovertical = new B4XViewWrapper();
		_pnl1 = new B4XViewWrapper();
		_sombra = new B4XViewWrapper();
		_infodetalle = new WebViewWrapper();
		_infotar = new WebViewWrapper();
		_bntinfomap = new ButtonWrapper();
		_bntinfortar = new ButtonWrapper();
		_seccion3 = new B4XViewWrapper();
		_seccion2 = new B4XViewWrapper();
		_btn1 = new B4XViewWrapper();
		_pnlpg = new B4XViewWrapper();
		_pizzav21 = new pizzav2();
		_api_duke = new clsapi_php();
		return "";
	}

	/**
	 * Resets the result area to its empty look and empties the export data, so Excel export
	 * reports nothing to export until the next search.
	 */
	public String _cleartable() throws Exception {
		_tabla.LoadHtml("");
		_lbtotal.setText("Saldos");
		_lbcant.setText("Cantidad");
		_btn1.setTag(Common.createMap(new Object[0]).getObject());
		return "";
	}

	/** Fills the detail web view with the client's personal, credit and state data. */
	public String _showdetail(Map map) throws Exception {
		// The state colours come from the nested "arrayEstado" map of the row and are escaped so a
		// colour value can't end the style attribute early.
		String stateStyle = "style=\"background-color:"
				+ _escapehtml(_asmap(map.Get("arrayEstado")).Get("color")) + ";color:"
				+ _escapehtml(_asmap(map.Get("arrayEstado")).Get("color2")) + ";\"";
		// Shared style for the section title rows of the detail table.
		String titleStyle = "style=\"background-color:#C9C9C9;color:#212121;\nborder: 0.1px solid #212121;\nfont-size: 12px;\n\"";
		String html = "\n<table style=\"width: 97%\">\n<tr><th colspan=\"2\" class=\"fila_title\" "
				+ Common.SmartStringFormatter("", titleStyle)
				+ ">Datos Personales</th></tr>\n<tr>\n<th class=\"col1\">Nombre</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("nom"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Documento</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("dni"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Direcci\u00f3n</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("dr"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Celular</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("cel"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">C\u00f3digo del cliente</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("cod_clt"))
				+ "</th></tr>\n\n<tr><th colspan=\"2\" class=\"fila_title\" "
				+ Common.SmartStringFormatter("", titleStyle)
				+ ">Datos del cr\u00e9dito</th></tr>\n<tr>\n<th class=\"col1\">Entrega</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("entrega"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Inter\u00e9s</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("ti"))
				+ " %</th></tr>\n<tr>\n<th class=\"col1\">Total a pagar</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("total"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Recaudo</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("RECAUDO"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Saldo</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("sald"))
				+ "</th></tr>\n\n<tr><th colspan=\"2\" class=\"fila_title\" "
				+ Common.SmartStringFormatter("", titleStyle)
				+ ">Modalidad y estados</th></tr>\n<tr>\n<th class=\"col1\">Fecha Registro</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("fecha_reg"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Fecha Entrega</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("fecha_ent"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Detalle de cobro</th>\n<th class=\"col2\">"
				+ _escapehtml(_paymentdetail(map))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Pago hasta</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("FECHA_PAGOH"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Fecha Vence</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("FECHA_VENCE"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">D\u00edas Extras CLV</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("DIAS_CLAVO"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Fecha Clavo</th>\n<th class=\"col2\">"
				+ _escapehtml(_clavodate(map))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Estado</th>\n<th class=\"col2\" "
				+ Common.SmartStringFormatter("", stateStyle) + ">"
				+ _escapehtml(_statemessage(map))
				+ "</th></tr>\n\n<tr><th colspan=\"2\" class=\"fila_title\" "
				+ Common.SmartStringFormatter("", titleStyle)
				+ ">Otros</th></tr>\n<tr>\n<th class=\"col1\">Boleta</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("bl"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Nota 1</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("nota1"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">Nota 2</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("nota2"))
				+ "</th></tr>\n<tr>\n<th class=\"col1\">C\u00f3digo del cr\u00e9dito</th>\n<th class=\"col2\">"
				+ _escapehtml(map.Get("cod_prest")) + "</th></tr>\n\n</table>";
		// The detail table is wrapped in a full page with no extra CSS before it is loaded into
		// the detail web view.
		String body = base64._buildhtmlpage("", html);
		_infodetalle.LoadHtml(body);
		return "";
	}

	/** Text describing the instalments according to the payment period. */
	public String _paymentdetail(Map map) throws Exception {
		String detail = "";
		// The switch index follows the order of the names: 0 diario, 1 semanal, 2 mensual, 3
		// quincenal.
		switch (BA.switchObjectToInt(BA.ObjectToString(map.Get("periodo")).toLowerCase(), "diario", "semanal",
				"mensual", "quincenal")) {
			case 0:
				detail = Common.SmartStringFormatter("", map.Get("cta_cant")) + " Cuotas de $"
						+ Common.SmartStringFormatter("", map.Get("cta_valor")) + ", "
						+ Common.SmartStringFormatter("", map.Get("periodo"));
				break;
			case 1:
			case 2:
				detail = Common.SmartStringFormatter("", map.Get("cta_cant")) + " Cuotas de $"
						+ Common.SmartStringFormatter("", map.Get("cta_valor")) + ", "
						+ Common.SmartStringFormatter("", map.Get("periodo")) + " cobrar los "
						+ Common.SmartStringFormatter("", map.Get("dia1"));
				break;
			case 3:
				detail = Common.SmartStringFormatter("", map.Get("cta_cant")) + " Cuotas de $"
						+ Common.SmartStringFormatter("", map.Get("cta_valor")) + ", "
						+ Common.SmartStringFormatter("", map.Get("periodo")) + " cobrar los "
						+ Common.SmartStringFormatter("", map.Get("dia1")) + " y los "
						+ Common.SmartStringFormatter("", map.Get("dia2"));
				break;
			default:
				break;
		}
		return detail;
	}

	/** Due date plus the extra days before the credit counts as "clavo". */
	public String _clavodate(Map map) throws Exception {
		// The day count is cut to an int and passed with the due date text to fechas._rest_sum,
		// which gives the date that is shown.
		int diasClavo = (int) BA.ObjectToNumber(map.Get("DIAS_CLAVO"));
		return fechas._rest_sum(BA.ObjectToString(map.Get("FECHA_VENCE")), diasClavo);
	}

	/** Summary of the selected route, state and field filter. */
	public String _buildfiltertext() throws Exception {
		// Index 0 is the empty route entry, so with no route chosen the summary is empty whatever
		// the other combos show.
		if (_cbmrutas._getselectedindex() <= 0) {
			return "";
		}
		// Example: route "Norte", state "Atrasados" and a Nombre filter give "Ruta Norte, Estado
		// Atrasados , Filtrar por Nombre: " followed by the stored value; with no filter the text
		// ends after the state and one space.
		String route = "Ruta " + Common.SmartStringFormatter("", _cbmrutas._getselecteditem());
		String state = "Estado " + Common.SmartStringFormatter("", _cbmstate._getselecteditem());
		String filterText = "";
		if (_cbmfiltro._getselectedindex() > 0) {
			// The value part is printed as it is stored in the tag by the dialog's search button,
			// not as it was typed.
			Map filter = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _cbmfiltro._tag);
			filterText = ", Filtrar por " + Common.SmartStringFormatter("", filter.Get("filtro")) + ": "
					+ Common.SmartStringFormatter("", filter.Get("dato"));
		}
		return Common.SmartStringFormatter("", route) + ", " + Common.SmartStringFormatter("", state) + " "
				+ Common.SmartStringFormatter("", filterText);
	}

	/**
	 * Starts the client download; callers wait on the wrapper for a map with "err" and either
	 * "msj" or the decoded "dataResult".
	 */
	public Common.ResumableSubWrapper _loadclients() throws Exception {
		ResumableSub_getClientes sub = new ResumableSub_getClientes(this);
		sub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
	}

	/**
	 * Refreshes the route list and then shows the page's window, blocking in ShowAndWait until
	 * that window closes.
	 */
	public String _showform() throws Exception {
		_loadroutes();
		b4xpages._getnativeparent(this).ShowAndWait();
		return "";
	}

	public Object _initialize(BA ba) throws Exception {
		// innerInitialize runs the class globals first; the next lines then replace five of those
		// fresh objects with the main page's instances, so the order of these steps matters.
		innerInitialize(ba);
		_messages = b4xpages._mainpage()._vari;
		_routes = b4xpages._mainpage()._rutas;
		_api_duke = b4xpages._mainpage()._api_duke;
		_accessdata = b4xpages._mainpage()._accesos;
		_progress = b4xpages._mainpage()._progressbar;
		return this;
	}

	/** Fills the route combo: an empty entry, every route name and "Todas". */
	public String _loadroutes() throws Exception {
		// The combo is emptied before it is rebuilt, so calling this again never leaves duplicate
		// routes.
		_cbmrutas._setitems(Common.ArrayToList(new Object[0]));
		List list = new List();
		list.Initialize();
		// The empty first entry keeps index 0 free to mean "no route chosen".
		list.Add("");
		SQL.ResultSetWrapper rs = _routes._listrutas();
		while (rs.NextRow()) {
			list.Add(rs.GetString("nom"));
		}
		// The result set is closed once every row has been read.
		rs.Close();
		// "Todas" is always the last entry; the search, chart and export compare against it in
		// lower case, while deletion compares the exact text.
		list.Add("Todas");
		_cbmrutas._setitems(list);
		return "";
	}

	/** State message for the detail view; critical and clavo states show day counts. */
	public String _statemessage(Map map) throws Exception {
		// Makes the detail view's state text: codes 1 to 3 show the server's message, code 4 shows
		// the critical days and how many remain before clavo, code 5 shows how long the credit has
		// been clavo, and any other code gives an empty string. Example: diasAfect 5 and
		// DIAS_CLAVO 15 give "Crítico 5 Días, en 10 Días entra a Clavo".
		int diasClavo = (int) BA.ObjectToNumber(map.Get("DIAS_CLAVO"));
		String message = "";
		Map estado = _asmap(map.Get("arrayEstado"));
		int diasAfect = (int) BA.ObjectToNumber(estado.Get("diasAfect"));
		String msjState = BA.ObjectToString(estado.Get("msj_state"));
		// The state code is matched against 1 to 5, so switch case 0 stands for code 1 and case 4
		// for code 5.
		switch (BA.switchObjectToInt((int) BA.ObjectToNumber(estado.Get("cod_state")), 1, 2, 3, 4, 5)) {
			case 0:
			case 1:
			case 2:
				message = msjState;
				break;
			case 3:
				message = "Cr\u00edtico " + Common.SmartStringFormatter("", diasAfect) + " D\u00edas, en "
						+ Common.SmartStringFormatter("", diasClavo - diasAfect) + " D\u00edas entra a Clavo";
				break;
			case 4:
				message = "Clavo hace " + Common.SmartStringFormatter("", diasAfect) + " D\u00edas";
				break;
			default:
				break;
		}
		return message;
	}

	/**
	 * Wraps a raw map from a decoded row so its entries can be read with Get; it is used for the
	 * nested "arrayEstado" map.
	 */
	public Map _asmap(Object o) throws Exception {
		return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) o);
	}

	/**
	 * Receives the encoded row that the name-cell button passes to pulsa_cell and opens the detail
	 * view for it.
	 */
	public void _pulsa_cell(String jsonDato) throws Exception {
		new ResumableSub_pulsa_cell(this, jsonDato).resume(ba, null);
	}

	/** Current field filter as "filtro", "dato" and the flag "isf". */
	public Map _getfiltermap() throws Exception {
		Map map = new Map();
		map.Initialize();
		int isFiltered = 0;
		if (_cbmfiltro._getselectedindex() > 0) {
			isFiltered = 1;
			Map filter = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _cbmfiltro._tag);
			map.Put("filtro", filter.Get("filtro"));
			map.Put("dato", filter.Get("dato"));
		} else {
			map.Put("filtro", "");
			map.Put("dato", "");
		}
		map.Put("isf", isFiltered);
		return map;
	}

	/**
	 * Shows the filter dialog; callers wait on the wrapper, which completes with an empty map.
	 */
	public Common.ResumableSubWrapper _showfilterdialog() throws Exception {
		ResumableSub_ShowModalFiltro sub = new ResumableSub_ShowModalFiltro(this);
		sub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
	}

	/**
	 * Names the kind of a payment-history entry from its "tp" code: 0 Normal, 1 Dto, 2 Interés, 3
	 * Multas, and an empty string for any other code.
	 */
	public String _tiponame(Map map) throws Exception {
		String name = "";
		switch (BA.switchObjectToInt((int) BA.ObjectToNumber(map.Get("tp")), 0, 1, 2, 3)) {
			case 0:
				name = "Normal";
				break;
			case 1:
				name = "Dto";
				break;
			case 2:
				name = "Inter\u00e9s";
				break;
			case 3:
				name = "Multas";
				break;
			default:
				break;
		}
		return name;
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored before dispatch so the called sub can read who raised the event.
		BA.senderHolder.set(sender);
		// Only page creation is dispatched here; every other name returns SubNotFound.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * State machine for the close request: state 1 checks whether the filter dialog was ever
	 * initialized, state 4 whether it is visible, state 6 closes it and answers true, and state 8
	 * answers true when no dialog is open.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		pgclt parent;

		public ResumableSub_B4XPage_CloseRequest(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 8;
						if (parent._filterdialog.IsInitialized()) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						continue;
					case 4:
						state = 7;
						if (parent._filterdialog._getvisible()) {
							state = 6;
						}
						continue;
					case 6:
						state = 7;
						parent._btnf2_click();
						Common.ReturnFromResumableSub(this, true);
						return;
					case 7:
						state = 8;
						continue;
					case 8:
						state = -1;
						Common.ReturnFromResumableSub(this, true);
						return;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Opens the client's location in a map page on the server, using the row stored in
	 * _bntinfomap's tag by _pulsa_cell.
	 */
	public static class ResumableSub_bntInfoMap_Click extends BA.ResumableSub {
		pgclt parent;
		Map _m2 = null;
		int _msj_resul = 0;
		Map _m1 = null;
		String _post = "";
		String _urlmap = "";

		public ResumableSub_bntInfoMap_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						_m2 = new Map();
						_m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
								(java.util.Map) parent._bntinfomap.getTag());
						continue;
					case 1:
						state = 4;
						// A client without a latitude gets an alert instead; after the alert the
						// sub stops, so no map page opens for that client.
						if (BA.ObjectToString(_m2.Get("gps_lat")).length() == 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxalert(Common.SmartStringFormatter("", _m2.Get("nom"))
										+ "\n\nNo tiene coordenadas"));
						state = 5;
						return;
					case 4:
						state = -1;
						_m1 = new Map();
						_m1.Initialize();
						_m1.Put("key", "YOUR_MAP_KEY");
						_m1.Put("nom", _m2.Get("nom"));
						_m1.Put("gps_lat", _m2.Get("gps_lat"));
						_m1.Put("gps_log", _m2.Get("gps_log"));
						_m1.Put("dr", _m2.Get("dr"));
						// The name, coordinates and address are encoded together into one "post"
						// parameter of the server URL, which is then opened in the system's
						// external handler.
						_post = base64._encodemap(_m1, true);
						_urlmap = parent._api_duke._getserverurl() + "/GoogleMap.php?post=" + _post;
						parent._fx.ShowExternalDocument(_urlmap);
						continue;
					// Resumed when the alert closes; the sub returns here, so the map is opened
					// only for clients that have a latitude.
					case 5:
						state = 4;
						_msj_resul = (Integer) result[0];
						return;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Loads the payment history of the credit held in _bntinfortar's tag: it asks the API for
	 * "getTar", decodes the list and builds one table row per entry. _seccion3 is shown and
	 * _seccion2 hidden while the request runs, and both are swapped back at the end or after an
	 * error.
	 */
	public static class ResumableSub_bntInfoRTar_Click extends BA.ResumableSub {
		pgclt parent;
		Map _m = null;
		Map _mpdata = null;
		Map _paramet = null;
		Map _mpr = null;
		int _msj_resul = 0;
		Map _dataresult = null;
		String _filas = "";
		List _listtar = null;
		Map _mtar = null;
		String _sty = "";
		String _tar = "";
		String _body = "";
		/**
		 * The loop over the history list is spread over states 11, 7 and 12, so its list, index
		 * and length live in fields that survive between resume calls.
		 */
		BA.IterableList group26;
		int index26;
		int groupLen26;

		public ResumableSub_bntInfoRTar_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						parent._seccion3.SetVisibleAnimated(ba, 300, true);
						parent._seccion2.SetVisibleAnimated(ba, 300, false);
						_m = new Map();
						_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
								(java.util.Map) parent._bntinfortar.getTag());
						_mpdata = new Map();
						_mpdata.Initialize();
						_mpdata.Put("class", "clientes");
						_mpdata.Put("function", "getTar");
						_paramet = new Map();
						_paramet.Initialize();
						_paramet.Put("correo", parent._accessdata.getCorreo());
						_paramet.Put("pass", parent._accessdata.getPass());
						// The route, lender and credit codes are taken from the clicked row, not
						// from the current combo choices.
						_paramet.Put("cod_dk", _m.Get("cod_dk"));
						_paramet.Put("cod_ruta", _m.Get("cod_ruta"));
						_paramet.Put("cod_prest", _m.Get("cod_prest"));
						_mpdata.Put("parametros", _paramet.getObject());
						// The sub returns here; the API result comes back in state 9 as a map with
						// "err", "msj" and "dataResult".
						Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
						state = 9;
						return;
					case 1:
						state = 4;
						if (BA.ObjectToBoolean(_mpr.Get("err"))) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
						state = 10;
						return;
					case 4:
						state = 5;
						_dataresult = new Map();
						// The result is decoded twice: first "dataResult" into a map, then its
						// "listTar" text into the list of entries.
						_dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
						_filas = "";
						_listtar = new List();
						_listtar = base64._decodelist(BA.ObjectToString(_dataresult.Get("listTar")), false);
						continue;
					case 5:
						state = 8;
						_mtar = new Map();
						group26 = _listtar;
						index26 = 0;
						groupLen26 = group26.getSize();
						state = 11;
						continue;
					// One table row per entry: date and time in one cell, then payment, balance
					// and the kind name from _tiponame.
					case 7:
						state = 12;
						_filas = _filas + "\n<tr>\n<td class=\"filTar\">"
								+ parent._escapehtml(_mtar.Get("fecha_reg")) + " <br> "
								+ parent._escapehtml(_mtar.Get("hora_reg"))
								+ "</td>\n<td class=\"filTar\">" + parent._escapehtml(_mtar.Get("ab"))
								+ "</td>\n<td class=\"filTar\">" + parent._escapehtml(_mtar.Get("sald"))
								+ "</td>\n<td class=\"filTar\">"
								+ Common.SmartStringFormatter("", parent._tiponame(_mtar)) + "</td>\n</tr>";
						continue;
					// After the last entry the sections are swapped back and the rows are wrapped
					// with the header and the colTar and filTar styles; an empty list gives a
					// table with only its header row.
					case 8:
						state = -1;
						parent._seccion3.SetVisibleAnimated(ba, 300, false);
						parent._seccion2.SetVisibleAnimated(ba, 300, true);
						_sty = "";
						_sty = "\n.colTar{\nbackground-color: #c9c9c9;\nborder: 0.1px solid #32B4E5; \ntext-align: left;\n}\n\n.filTar{\nbackground-color: #f5f5f5;\nborder: 0.1px solid #32B4E5; \ntext-align: left;\n}\n";
						_tar = "";
						_tar = "\n<table style=\"width: 97%\">\n<tr>\n<th class=\"colTar\">Fecha</th>\n<th class=\"colTar\">Abono</th>\n<th class=\"colTar\">Saldo</th>\n<th class=\"colTar\">Tipo</th>\n</tr>\n"
								+ Common.SmartStringFormatter("", _filas) + "\n</table>\n\n";
						_body = base64._buildhtmlpage(_sty, _tar);
						parent._infotar.LoadHtml(_body);
						continue;
					case 9:
						state = 1;
						_mpr = (Map) result[0];
						continue;
					// Resumed after the error message: the sections are restored and the sub ends
					// without loading a table.
					case 10:
						state = 4;
						_msj_resul = (Integer) result[0];
						parent._seccion3.SetVisibleAnimated(ba, 300, false);
						parent._seccion2.SetVisibleAnimated(ba, 300, true);
						return;
					// Loop test: while index26 is below the list length the next entry is wrapped
					// and state 7 builds its row, then state 12 moves the index on. Example: two
					// entries run 11, 7, 12, 11, 7, 12, 11 and then 8.
					case 11:
						state = 8;
						if (index26 < groupLen26) {
							state = 7;
							_mtar = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
									(java.util.Map) group26.Get(index26));
						}
						continue;
					case 12:
						state = 11;
						index26++;
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Calls the API's "borraClt" for one route code, with the lender code taken from the session
	 * data. It completes with {err false} on success, {err true, msj} when the server reports an
	 * error, and {err true, msj} with the exception text when the call throws.
	 */
	public static class ResumableSub_borraClt extends BA.ResumableSub {
		pgclt parent;
		String _xcod_ruta;
		Map _mpdata = null;
		Map _paramet = null;
		Map _mpr = null;

		public ResumableSub_borraClt(pgclt parent, String xcodRuta) {
			this.parent = parent;
			_xcod_ruta = xcodRuta;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								Common.ReturnFromResumableSub(this, null);
								return;
							case 0:
								state = 1;
								continue;
							case 1:
								state = 10;
								// While catchState is 9, any exception thrown in the switch sends
								// the machine to state 9 instead of out of the sub.
								catchState = 9;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 9;
								_mpdata = new Map();
								_mpdata.Initialize();
								_mpdata.Put("class", "clientes");
								_mpdata.Put("function", "borraClt");
								_paramet = new Map();
								_paramet.Initialize();
								_paramet.Put("correo", parent._accessdata.getCorreo());
								_paramet.Put("pass", parent._accessdata.getPass());
								_paramet.Put("cod_dk", parent._accessdata._getcod_dk());
								_paramet.Put("cod_ruta", _xcod_ruta);
								_mpdata.Put("parametros", _paramet.getObject());
								Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
								state = 11;
								return;
							case 4:
								state = 7;
								if (BA.ObjectToBoolean(_mpr.Get("err"))) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[]{"err", true, "msj", _mpr.Get("msj")}));
								return;
							case 7:
								state = 10;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", false}));
								return;
							case 9:
								state = 10;
								// catchState goes back to 0 before returning, so an exception
								// after this point leaves the sub instead of looping back here.
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
										"La conexi\u00f3n con los clientes fallo:\n\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
								return;
							case 10:
								state = -1;
								catchState = 0;
								continue;
							case 11:
								state = 4;
								_mpr = (Map) result[0];
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					// catchState 0 means no handler is active, so the exception is thrown on to
					// the caller; otherwise it is stored for LastException and the loop goes on in
					// the handler state.
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Exports the last search to Excel. With nothing stored in _btn1's tag it shows an alert and
	 * stops; otherwise it builds a sheet title from the route and state, passes the stored
	 * "elSetup" and the options to clsexcel, and on success opens the output folder and then the
	 * file.
	 */
	public static class ResumableSub_btn1_Click extends BA.ResumableSub {
		pgclt parent;
		Map _m = null;
		int _msj_resul = 0;
		String _titulo_hoja = "";
		String _elsetup = "";
		Map _paramet = null;
		clsexcel _excel = null;
		Map _mpr = null;

		public ResumableSub_btn1_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						_m = new Map();
						_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btn1.getTag());
						continue;
					case 1:
						state = 4;
						// An empty tag means no search has succeeded since the last table clear,
						// so there is nothing to export.
						if (_m.getSize() == 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxalert("No hay nada para exportar."));
						state = 15;
						return;
					case 4:
						state = 5;
						_titulo_hoja = "";
						continue;
					case 5:
						state = 10;
						// "Todas" gives a title for all routes; any other route gives "Ruta
						// <name>, Estado:<state>".
						if (parent._cbmrutas._getselecteditem().toLowerCase().equals("todas")) {
							state = 7;
							continue;
						}
						state = 9;
						continue;
					case 7:
						state = 10;
						_titulo_hoja = "Todas las rutas, Estado:"
								+ Common.SmartStringFormatter("", parent._cbmstate._getselecteditem());
						continue;
					case 9:
						state = 10;
						_titulo_hoja = "Ruta " + Common.SmartStringFormatter("", parent._cbmrutas._getselecteditem())
								+ ", Estado:" + Common.SmartStringFormatter("", parent._cbmstate._getselecteditem());
						continue;
					case 10:
						state = 11;
						// "elSetup" comes from the search result that _btnbuscar_click stored in
						// the tag, so the export matches what the table shows.
						_elsetup = BA.ObjectToString(_m.Get("elSetup"));
						_paramet = new Map();
						_paramet.Initialize();
						_paramet.Put("name_file", "Clientes.xlsx");
						_paramet.Put("titulo_hoja", _titulo_hoja);
						_paramet.Put("footer_hoja", "Clientes");
						_paramet.Put("cod_dk", parent._accessdata._getcod_dk());
						_paramet.Put("elSetup", _elsetup);
						_paramet.Put("estado", parent._cbmstate._getselecteditem());
						_excel = new clsexcel();
						_excel._initialize(ba);
						// The progress overlay stays up while the workbook is built and is closed
						// on both the error and the success path.
						parent._progress._start(parent._pageview.getObject(), "Exportando a Excel, espere...");
						Common.WaitFor("complete", ba, this, _excel.loadClientes(_paramet));
						state = 16;
						return;
					case 11:
						state = 14;
						if (BA.ObjectToBoolean(_mpr.Get("err"))) {
							state = 13;
						}
						continue;
					case 13:
						state = 14;
						parent._progress._close();
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
						state = 17;
						return;
					case 14:
						state = -1;
						// Success path: the progress bar closes and the info message is shown
						// before anything is opened.
						parent._progress._close();
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxinfo("El archivo se cre\u00f3 correctamente."));
						state = 18;
						return;
					case 15:
						state = 4;
						_msj_resul = (Integer) result[0];
						return;
					case 16:
						state = 11;
						_mpr = (Map) result[0];
						continue;
					case 17:
						state = 14;
						_msj_resul = (Integer) result[0];
						return;
					case 18:
						state = -1;
						_msj_resul = (Integer) result[0];
						// Opens the folder and then the file, whose path is the folder and the
						// file name joined by a backslash; for example folder "C:\Out" and
						// "Clientes.xlsx" give "C:\Out\Clientes.xlsx".
						parent._fx.ShowExternalDocument(BA.ObjectToString(_mpr.Get("carpeta")));
						parent._fx.ShowExternalDocument(BA.ObjectToString(_mpr.Get("carpeta")) + "\\"
								+ BA.ObjectToString(_mpr.Get("file_name")));
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Draws a column chart of clients per state. A route or "Todas" is required; the chart layout
	 * is loaded into _sombra, the route codes are collected, "DataGraf" is called, and each state
	 * key of the result becomes one slice with its count, colour and share of the total.
	 */
	public static class ResumableSub_btn3_Click extends BA.ResumableSub {
		pgclt parent;
		int _msj_resul = 0;
		String _titlegraf = "";
		List _coderutas = null;
		SQL.ResultSetWrapper _rs = null;
		Map _mpdata = null;
		Map _paramet = null;
		Map _mpr = null;
		Map _dataresult = null;
		int _suma_total = 0;
		int _count_total = 0;
		String _k = "";
		Map _itemsstado = null;
		int _val = 0;
		double _p = 0.0;
		BA.IterableList group56;
		int index56;
		int groupLen56;

		public ResumableSub_btn3_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 4;
						if (parent._cbmrutas._getselectedindex() <= 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxalert("Elija una ruta o Todas."));
						state = 23;
						return;
					case 4:
						state = 5;
						parent._pnl1.SetVisibleAnimated(ba, 300, false);
						// The overlay's old views are removed before the chart layout is loaded,
						// so switching between detail and chart never stacks layouts.
						parent._sombra.RemoveAllViews();
						parent._sombra.LoadLayout("Form_Clt_Graf", ba);
						parent._sombra.SetVisibleAnimated(ba, 300, true);
						// The 100 ms pause comes before the chart panel's width and height are
						// read for the chart size.
						Common.Sleep(ba, this, 100);
						state = 24;
						return;
					case 5:
						state = 14;
						if (parent._cbmrutas._getselecteditem().toLowerCase().equals("todas")) {
							state = 7;
							continue;
						}
						state = 13;
						continue;
					case 7:
						state = 8;
						_rs = new SQL.ResultSetWrapper();
						// With "Todas", every route code in the local route table is sent and the
						// title counts them, for example "3 Rutas procesadas".
						_rs = parent._routes._listrutas();
						continue;
					case 8:
						state = 11;
						if (_rs.NextRow()) {
							state = 10;
						}
						continue;
					case 10:
						state = 8;
						_coderutas.Add(_rs.GetString("cod_ruta"));
						continue;
					case 11:
						state = 14;
						_rs.Close();
						_titlegraf = Common.SmartStringFormatter("", _coderutas.getSize()) + " Rutas procesadas";
						continue;
					case 13:
						state = 14;
						// A single route sends only the code looked up from its shown name.
						_coderutas.Add(parent._routes._cod_ruta(parent._cbmrutas._getselecteditem()));
						_titlegraf = "Ruta " + Common.SmartStringFormatter("", parent._cbmrutas._getselecteditem());
						continue;
					case 14:
						state = 15;
						_mpdata = new Map();
						_mpdata.Initialize();
						_mpdata.Put("class", "clientes");
						_mpdata.Put("function", "DataGraf");
						_paramet = new Map();
						_paramet.Initialize();
						_paramet.Put("correo", parent._accessdata.getCorreo());
						_paramet.Put("pass", parent._accessdata.getPass());
						_paramet.Put("codeRutas", _coderutas.getObject());
						_paramet.Put("cod_dk", parent._accessdata._getcod_dk());
						_mpdata.Put("parametros", _paramet.getObject());
						// Test mode is turned off on the shared API client before this call.
						parent._api_duke._settestmode(false);
						Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
						state = 25;
						return;
					case 15:
						state = 18;
						if (BA.ObjectToBoolean(_mpr.Get("err"))) {
							state = 17;
						}
						continue;
					case 17:
						state = 18;
						// On an error the loading panel is hidden and the message shown; the sub
						// then ends without drawing.
						parent._pnlpg.SetVisibleAnimated(ba, 300, false);
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
						state = 26;
						return;
					case 18:
						state = 19;
						_dataresult = new Map();
						_dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
						parent._pnlpg.SetVisibleAnimated(ba, 300, false);
						parent._pizzav21._clear();
						parent._pizzav21._settipo(parent._pizzav21._typo_grafica().columnas);
						parent._pizzav21._titulo = _titlegraf;
						parent._pizzav21._setheight((int) parent._pizzav21._pnl_caja.getHeight());
						parent._pizzav21._setwidth((int) parent._pizzav21._pnl_caja.getWidth());
						parent._pizzav21._setlabelformat("'<b>{point.name}</b><br><b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}'");
						parent._pizzav21._settooltip("{ pointFormat: '<b>%</b>:{point.ex3}<br><b>#</b>:{point.ex1}' }");
						_suma_total = (int) BA.ObjectToNumber(_dataresult.Get("suma_total"));
						_count_total = (int) BA.ObjectToNumber(_dataresult.Get("count_total"));
						parent._pizzav21._serie = Common.SmartStringFormatter("", _count_total)
								+ " Clientes procesados, Suma de saldo total: $"
								+ Common.SmartStringFormatter("", Common.NumberFormat(_suma_total, 0, 0));
						// The two totals are removed so that only per-state entries are left for
						// the slice loop.
						_dataresult.Remove("suma_total");
						_dataresult.Remove("count_total");
						continue;
					case 19:
						state = 22;
						group56 = _dataresult.Keys();
						index56 = 0;
						groupLen56 = group56.getSize();
						state = 27;
						continue;
					case 21:
						state = 28;
						_itemsstado = new Map();
						// Each state value is decoded into a map holding its "count" and "color".
						_itemsstado = base64._decodemap(BA.ObjectToString(_dataresult.Get(_k)), false);
						_val = (int) BA.ObjectToNumber(_itemsstado.Get("count"));
						// The share uses double division and keeps one decimal; for example count
						// 7 of 40 gives 17.5. With count_total 0 the division gives Infinity or
						// NaN instead of throwing.
						_p = Common.Round2((double) (_val * 100) / _count_total, 1);
						// The extra values ex1 and ex3 feed the {point.ex1} and {point.ex3}
						// placeholders of the label and tooltip formats set above.
						parent._pizzav21._addslice(_k, _val, BA.ObjectToString(_itemsstado.Get("color")),
								Common.createMap(new Object[]{"ex1", _val, "ex2", 0, "ex3", _p}));
						continue;
					case 22:
						state = -1;
						parent._pizzav21._setshowlegend(true);
						parent._pizzav21._show();
						continue;
					case 23:
						state = 4;
						_msj_resul = (Integer) result[0];
						return;
					case 24:
						state = 5;
						_titlegraf = "";
						_coderutas = new List();
						_coderutas.Initialize();
						continue;
					case 25:
						state = 15;
						_mpr = (Map) result[0];
						continue;
					case 26:
						state = 18;
						_msj_resul = (Integer) result[0];
						return;
					case 27:
						state = 22;
						if (index56 < groupLen56) {
							state = 21;
							_k = BA.ObjectToString(group56.Get(index56));
						}
						continue;
					case 28:
						state = 27;
						index56++;
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Deletes the clients of the chosen route on the server after the user confirms. It refuses no
	 * route and "Todas", asks for confirmation, calls _borraclt, reports the outcome, and empties
	 * the table only when the deletion succeeded.
	 */
	public static class ResumableSub_btn4_Click extends BA.ResumableSub {
		pgclt parent;
		int _msj_resul = 0;
		Object _sf = null;
		int _result = 0;
		String _xcod_ruta = "";
		Map _mpr = null;

		public ResumableSub_btn4_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 4;
						if (parent._cbmrutas._getselectedindex() <= 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija una ruta."));
						state = 16;
						return;
					case 4:
						state = 7;
						// Exact match with "Todas", unlike the lower-case comparisons elsewhere;
						// deleting all routes at once is refused here.
						if (parent._cbmrutas._getselecteditem().equals("Todas")) {
							state = 6;
						}
						continue;
					case 6:
						state = 7;
						Common.WaitFor("complete", ba, this, parent._messages._msgboxalert("Elija una ruta."));
						state = 17;
						return;
					case 7:
						{
							state = 8;
							String question = "Se eliminaran los clientes de Duke de la ruta:\n"
									+ Common.SmartStringFormatter("", parent._cbmrutas._getselecteditem())
									+ "\n\n-Debe sincronizarlos nuevamente desde ledgerapp1.\n\n\u00bfEliminar?";
							// Only the first button is the confirming one; the blank middle label
							// and the "No" button both lead to the return in state 10.
							_sf = B4XViewWrapper.XUI.Msgbox2Async(ba, question, "Confirmar", "SI ELIMINAR", "", "No",
									(Image) Common.Null);
							Common.WaitFor("msgbox_result", ba, this, _sf);
							state = 18;
							return;
						}
					case 8:
						state = 11;
						// -1 is the positive dialog response
						if (Common.Not(_result == -1)) {
							state = 10;
						}
						continue;
					case 10:
						state = 11;
						return;
					case 11:
						state = 12;
						// The route code is looked up from the shown route name before the delete
						// request is sent.
						_xcod_ruta = parent._routes._cod_ruta(parent._cbmrutas._getselecteditem());
						parent._progress._start(parent._pageview.getObject(), "Eliminando, espere...");
						Common.WaitFor("complete", ba, this, parent._borraclt(_xcod_ruta));
						state = 19;
						return;
					case 12:
						state = 15;
						if (BA.ObjectToBoolean(_mpr.Get("err"))) {
							state = 14;
						}
						continue;
					case 14:
						state = 15;
						parent._progress._close();
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
						state = 20;
						return;
					case 15:
						state = -1;
						parent._progress._close();
						Common.WaitFor("complete", ba, this, parent._messages._msgboxinfo(
								"Los clientes fueron eliminados, vuelva a sincronizarlos desde LedgerApp1."));
						state = 21;
						return;
					case 16:
						state = 4;
						_msj_resul = (Integer) result[0];
						return;
					case 17:
						state = 7;
						_msj_resul = (Integer) result[0];
						return;
					case 18:
						state = 8;
						_result = (Integer) result[0];
						continue;
					case 19:
						state = 12;
						_mpr = (Map) result[0];
						continue;
					// Resumed after an error message; the sub stops here, so the table keeps its
					// rows.
					case 20:
						state = 15;
						_msj_resul = (Integer) result[0];
						return;
					case 21:
						state = -1;
						_msj_resul = (Integer) result[0];
						// The table is emptied only after a successful deletion, since its rows no
						// longer exist on the server.
						parent._cleartable();
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Runs the client search and renders the result. A route or "Todas" is required; the rows come
	 * from _loadclients, the result map is stored for export, each credit becomes a table row
	 * coloured by its state, and the summary labels show the count and the balance total.
	 */
	public static class ResumableSub_btnBuscar_Click extends BA.ResumableSub {
		pgclt parent;
		int _msj_resul = 0;
		clstablarepor _tbl = null;
		String _filas = "";
		Map _mpr = null;
		Map _dataresult = null;
		List _listcred = null;
		Map _mpcred = null;
		String _tdstyle = "";
		String _body = "";
		webviewextrasb4j _wveb = null;
		String _url = "";
		BA.IterableList group22;
		int index22;
		int groupLen22;

		public ResumableSub_btnBuscar_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 4;
						if (parent._cbmrutas._getselectedindex() <= 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxalert("Elija una ruta o Todas."));
						state = 13;
						return;
					case 4:
						state = 5;
						_tbl = new clstablarepor();
						_tbl._initialize(ba);
						// The table height follows the height of _metrovertical, and the extra CSS
						// sets the column widths and the look of the name buttons.
						_tbl._setalturatable(parent._metrovertical.getHeight());
						_tbl._setextracss("\n.colClt{width: 17.5%;}\n.colNom{width: 30%;}\n.btnNom{height:28px; border:none; border-radius: 0 0 0 0; width:100%; margin:0; padding:0; \ntext-align: left; font-size: 11px;\nbackground-color:transparent;}\n.btnNom:hover{border: 2px solid #32B4E5; border-radius: 3px 3px 3px 3px;}\n.btnNom:active{border: 2px solid #000000; background-color:rgba(50,180,229, 0.5);}");
						_tbl._setheader2("\n<tr class=\"GridViewScrollHeader\" id=\"tr1\">\n<th class=\"colClt\">Ruta</th>\n<th class=\"colClt\">Documento</th>\n<th class=\"colNom\">Nombre</th>\n<th class=\"colClt\">Cr\u00e9dito</th>\n<th class=\"colClt\">Saldo</th>\n</tr>");
						_tbl._setfreezecolumncount(0);
						parent._progress._start(parent._pageview.getObject(), "Buscando, espere...");
						_filas = "";
						// The sub returns here; the map from _loadclients arrives in state 14.
						Common.WaitFor("complete", ba, this, parent._loadclients());
						state = 14;
						return;
					case 5:
						state = 8;
						if (BA.ObjectToBoolean(_mpr.Get("err"))) {
							state = 7;
						}
						continue;
					case 7:
						state = 8;
						parent._progress._close();
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxerror(BA.ObjectToString(_mpr.Get("msj"))));
						state = 15;
						return;
					case 8:
						state = 9;
						_dataresult = new Map();
						// "dataResult" is already a map here because the download sub decoded it;
						// only "listCred" still has to be decoded.
						_dataresult = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
								(java.util.Map) _mpr.Get("dataResult"));
						// Storing the result in _btn1's tag is what makes the Excel export
						// available for this search.
						parent._btn1.setTag(_dataresult.getObject());
						_listcred = new List();
						_listcred = base64._decodelist(BA.ObjectToString(_dataresult.Get("listCred")), false);
						continue;
					case 9:
						state = 12;
						_mpcred = new Map();
						group22 = _listcred;
						index22 = 0;
						groupLen22 = group22.getSize();
						state = 16;
						continue;
					case 11:
						state = 17;
						_tdstyle = "style=\"background-color: "
								+ parent._escapehtml(parent._asmap(_mpcred.Get("arrayEstado")).Get("color"))
								+ "; color: "
								+ parent._escapehtml(parent._asmap(_mpcred.Get("arrayEstado")).Get("color2"))
								+ ";\"";
						// Route name and document are shortened to 10 characters and escaped; the
						// name cell is the encoded button, and the credit and balance cells use
						// the state colours.
						_filas = _filas + "<tr class=\"GridViewScrollItem\">\n<td>"
								+ parent._escapehtml(
										base64._truncate(BA.ObjectToString(_mpcred.Get("nom_ruta")), 10))
								+ "</td>\n<td>"
								+ parent._escapehtml(
										base64._truncate(BA.ObjectToString(_mpcred.Get("dni")), 10))
								+ "</td>\n<td>" + Common.SmartStringFormatter("", parent._buildnamecell(_mpcred))
								+ "</td>\n<td " + Common.SmartStringFormatter("", _tdstyle) + ">"
								+ parent._escapehtml(_mpcred.Get("entrega")) + "</td>\n<td "
								+ Common.SmartStringFormatter("", _tdstyle) + ">"
								+ parent._escapehtml(_mpcred.Get("sald")) + "</td>\n</tr>";
						// Sleep(0) after each row lets other queued events run during long lists
						// before the loop goes on.
						Common.Sleep(ba, this, 0);
						state = 18;
						return;
					case 12:
						state = -1;
						// The count and the balance total come from the server's totals; the
						// balance is shown with no decimals.
						parent._lbcant.setText("# " + Common.SmartStringFormatter("", _dataresult.Get("cant")));
						parent._lbtotal.setText("$ " + Common.SmartStringFormatter("",
								Common.NumberFormat(BA.ObjectToNumber(_dataresult.Get("sumaSald")), 0, 0)));
						// The field combo goes back to its empty entry once the search is done.
						parent._cbmfiltro._setselectedindex(0);
						parent._progress._close();
						_tbl._bodyhtml = _filas;
						_body = _tbl._buildpage();
						parent._tabla.setTag(1);
						parent._tabla.LoadHtml(_body);
						_wveb = new webviewextrasb4j();
						// The web-view extras helper is attached to _tabla only after the
						// tabla_pagefinished event of this load, using event name "CLT_Click".
						Common.WaitFor("tabla_pagefinished", ba, this, null);
						state = 19;
						return;
					case 13:
						state = 4;
						_msj_resul = (Integer) result[0];
						return;
					case 14:
						state = 5;
						_mpr = (Map) result[0];
						continue;
					case 15:
						state = 8;
						_msj_resul = (Integer) result[0];
						return;
					case 16:
						state = 12;
						if (index22 < groupLen22) {
							state = 11;
							_mpcred = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
									(java.util.Map) group22.Get(index22));
						}
						continue;
					case 17:
						state = 16;
						index22++;
						continue;
					case 18:
						state = 17;
						continue;
					case 19:
						state = -1;
						_url = (String) result[0];
						_wveb._initialize(ba, "CLT_Click", parent._tabla, "b4x.duke.main");
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Search button of the filter dialog. An empty value shows an alert and stops; otherwise the
	 * chosen field and the encoded trimmed text are stored in the field combo's tag, the dialog
	 * closes with 0, and after 100 ms the search runs.
	 */
	public static class ResumableSub_btnF1_Click extends BA.ResumableSub {
		pgclt parent;
		int _msj_resul = 0;
		Map _m = null;

		public ResumableSub_btnF1_Click(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						continue;
					case 1:
						state = 4;
						if (parent._txdato._gettext().trim().length() == 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxalert("Digita el dato que quieres buscar"));
						state = 5;
						return;
					case 4:
						state = -1;
						_m = new Map();
						_m.Initialize();
						_m.Put("filtro", parent._cbmfiltro._getselecteditem());
						// The value is stored and later sent to the server in encoded form, not as
						// typed.
						_m.Put("dato", base64.encode(parent._txdato._gettext().trim()));
						parent._cbmfiltro._tag = _m.getObject();
						parent._lb4.setText(parent._buildfiltertext());
						parent._filterdialog._close(0);
						Common.Sleep(ba, this, 100);
						state = 6;
						return;
					// Resumed after the alert: the text field is refreshed and the dialog stays
					// open for another try.
					case 5:
						state = 4;
						_msj_resul = (Integer) result[0];
						parent._txdato._update();
						return;
					case 6:
						state = -1;
						parent._btnbuscar_click();
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Field combo change. The table is always cleared first; with no route chosen an alert is
	 * shown and the combo goes back to its empty entry; choosing the empty entry just clears the
	 * stored filter; any other field opens the filter dialog, whose own buttons then store the
	 * filter or clear it.
	 */
	public static class ResumableSub_cbmFiltro_SelectedIndexChanged extends BA.ResumableSub {
		pgclt parent;
		int _index;
		int _msj_resul = 0;
		Map _m = null;
		Map _mp = null;

		public ResumableSub_cbmFiltro_SelectedIndexChanged(pgclt parent, int index) {
			this.parent = parent;
			_index = index;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = 1;
						parent._cleartable();
						continue;
					case 1:
						state = 4;
						if (parent._cbmrutas._getselectedindex() <= 0) {
							state = 3;
						}
						continue;
					case 3:
						state = 4;
						Common.WaitFor("complete", ba, this,
								parent._messages._msgboxalert("Elija una ruta o Todas."));
						state = 8;
						return;
					case 4:
						state = 7;
						if (_index <= 0) {
							state = 6;
						}
						continue;
					case 6:
						state = 7;
						_m = new Map();
						_m.Initialize();
						_m.Put("filtro", "");
						_m.Put("dato", "");
						parent._cbmfiltro._tag = _m.getObject();
						parent._lb4.setText(parent._buildfiltertext());
						// The empty-field choice ends here without opening the dialog.
						return;
					case 7:
						state = -1;
						Common.WaitFor("complete", ba, this, parent._showfilterdialog());
						state = 9;
						return;
					case 8:
						state = 4;
						_msj_resul = (Integer) result[0];
						parent._cbmfiltro._setselectedindex(0);
						return;
					case 9:
						state = -1;
						// The dialog's result map is read but not used; the filter is stored by
						// the dialog's buttons instead.
						_mp = (Map) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	public static class ResumableSub_cbmState_SelectedIndexChanged extends BA.ResumableSub {
		pgclt parent;
		int _index;

		public ResumableSub_cbmState_SelectedIndexChanged(pgclt parent, int index) {
			this.parent = parent;
			_index = index;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						// The table is cleared and the label refreshed at once, and after a 100 ms
						// pause the search runs again with the new state.
						state = -1;
						parent._cleartable();
						parent._lb4.setText(parent._buildfiltertext());
						Common.Sleep(ba, this, 100);
						state = 1;
						return;
					case 1:
						state = -1;
						parent._btnbuscar_click();
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Downloads the clients for the chosen route, or for every local route when "Todas" is chosen,
	 * with the chosen state and field filter. It decodes "dataResult" into a map, so callers
	 * receive {err false, dataResult map}, or {err true, msj} when the server reports an error or
	 * the call throws.
	 */
	public static class ResumableSub_getClientes extends BA.ResumableSub {
		pgclt parent;
		List _coderutas = null;
		SQL.ResultSetWrapper _rs = null;
		Map _mpdata = null;
		Map _paramet = null;
		Map _flt = null;
		Map _mpr = null;
		Map _dataresult = null;

		public ResumableSub_getClientes(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					while (true) {
						switch (state) {
							case -1:
								Common.ReturnFromResumableSub(this, null);
								return;
							case 0:
								state = 1;
								continue;
							case 1:
								state = 20;
								// From here on an exception in the switch sends the machine to
								// state 19, which turns it into an error map with the exception
								// message.
								catchState = 19;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 19;
								_coderutas = new List();
								_coderutas.Initialize();
								continue;
							case 4:
								state = 13;
								// "Todas" is matched in lower case; any other name is turned into
								// its single route code in state 12.
								if (parent._cbmrutas._getselecteditem().toLowerCase().equals("todas")) {
									state = 6;
									continue;
								}
								state = 12;
								continue;
							case 6:
								state = 7;
								_rs = new SQL.ResultSetWrapper();
								_rs = parent._routes._listrutas();
								continue;
							case 7:
								state = 10;
								if (_rs.NextRow()) {
									state = 9;
								}
								continue;
							case 9:
								state = 7;
								_coderutas.Add(_rs.GetString("cod_ruta"));
								continue;
							case 10:
								state = 13;
								_rs.Close();
								continue;
							case 12:
								state = 13;
								_coderutas.Add(parent._routes._cod_ruta(parent._cbmrutas._getselecteditem()));
								continue;
							case 13:
								state = 14;
								_mpdata = new Map();
								_mpdata.Initialize();
								_mpdata.Put("class", "clientes");
								_mpdata.Put("function", "getClientes");
								_paramet = new Map();
								_paramet.Initialize();
								_paramet.Put("correo", parent._accessdata.getCorreo());
								_paramet.Put("pass", parent._accessdata.getPass());
								_paramet.Put("cod_dk", parent._accessdata._getcod_dk());
								_paramet.Put("codeRutas", _coderutas.getObject());
								_paramet.Put("estado", parent._cbmstate._getselecteditem());
								_flt = new Map();
								// The filter map supplies "isf", "filtro" and "dato", so an
								// unfiltered search still sends empty strings and isf 0.
								_flt = parent._getfiltermap();
								_paramet.Put("isf", _flt.Get("isf"));
								_paramet.Put("filtro", _flt.Get("filtro"));
								_paramet.Put("dato", _flt.Get("dato"));
								_mpdata.Put("parametros", _paramet.getObject());
								Common.WaitFor("complete", ba, this, parent._api_duke._callapi(_mpdata));
								state = 21;
								return;
							case 14:
								state = 17;
								if (BA.ObjectToBoolean(_mpr.Get("err"))) {
									state = 16;
								}
								continue;
							case 16:
								state = 17;
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[]{"err", true, "msj", _mpr.Get("msj")}));
								return;
							case 17:
								state = 20;
								_dataresult = new Map();
								// The server sends "dataResult" as encoded text; it is decoded
								// here once so callers can read it as a map.
								_dataresult = base64._decodemap(BA.ObjectToString(_mpr.Get("dataResult")), true);
								Common.ReturnFromResumableSub(this, Common.createMap(
										new Object[]{"err", false, "dataResult", _dataresult.getObject()}));
								return;
							case 19:
								state = 20;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[]{"err", true, "msj",
										"La descarga de getClientes fallo:\n\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage())}));
								return;
							case 20:
								state = -1;
								catchState = 0;
								continue;
							case 21:
								state = 14;
								_mpr = (Map) result[0];
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	/**
	 * Handles a click on a name cell: the encoded row is decoded, the detail layout replaces the
	 * overlay's content, the row is stored in both info buttons' tags and the detail view is
	 * filled; after 100 ms the payment history is loaded as if its button had been pressed.
	 */
	public static class ResumableSub_pulsa_cell extends BA.ResumableSub {
		pgclt parent;
		String _json_dato;
		Map _m = null;

		public ResumableSub_pulsa_cell(pgclt parent, String jsonDato) {
			this.parent = parent;
			_json_dato = jsonDato;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = -1;
						_m = new Map();
						_m = base64._decodemap(_json_dato, true);
						parent._pnl1.SetVisibleAnimated(ba, 300, false);
						parent._sombra.RemoveAllViews();
						parent._sombra.LoadLayout("Form_Clt_Info", ba);
						parent._sombra.SetVisibleAnimated(ba, 300, true);
						// Both info buttons read the row back from these tags, so they must be set
						// before the history load and before any map click.
						parent._bntinfortar.setTag(_m.getObject());
						parent._bntinfomap.setTag(_m.getObject());
						parent._showdetail(_m);
						Common.Sleep(ba, this, 100);
						state = 1;
						return;
					case 1:
						state = -1;
						parent._bntinfortar_click();
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Builds the filter dialog again on each call over the page view, sizes its panel, loads the
	 * filter layout, labels the field and hint with the chosen field name, and waits until the
	 * dialog closes.
	 */
	public static class ResumableSub_ShowModalFiltro extends BA.ResumableSub {
		pgclt parent;
		B4XViewWrapper _p = null;
		int _ok = 0;

		public ResumableSub_ShowModalFiltro(pgclt parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						Common.ReturnFromResumableSub(this, null);
						return;
					case 0:
						state = -1;
						parent._filterdialog._initialize(ba, parent._pageview);
						parent._filterdialog._cornerradius = 0;
						parent._filterdialog._borderwidth = 0;
						_p = new B4XViewWrapper();
						_p = B4XViewWrapper.XUI.CreatePanel(ba, "");
						// Half the page width and 95% of its height; for example a 1200 by 800
						// page gives a 600 by 760 panel.
						_p.SetLayoutAnimated(0, 0.0, 0.0, parent._pageview.getWidth() / 2.0,
								parent._pageview.getHeight() / 100.0 * 95.0);
						_p.LoadLayout("Form_Clt_Filtro", ba);
						parent._lbft1.setText("Filtrar por "
								+ Common.SmartStringFormatter("", parent._cbmfiltro._getselecteditem()));
						parent._txdato._hinttext = parent._cbmfiltro._getselecteditem();
						parent._txdato._update();
						// The dialog gets no button texts, so it is closed by the layout's own
						// search and clear buttons, which call _close(0).
						Common.WaitFor("complete", ba, this, parent._filterdialog._showcustom(_p, "", "", ""));
						state = 1;
						return;
					case 1:
						state = -1;
						_ok = (Integer) result[0];
						// The sub completes with an empty map whatever the dialog returned.
						Common.ReturnFromResumableSub(this, Common.createMap(new Object[0]));
						return;
					default:
						continue;
				}
			}
		}
	}
}
