/*
 * Wraps the PayU and ePayco payment gateway APIs. It lists PSE banks and cash branches, and it
 * creates PSE payment links, cash payment pins and SafetyPay pins. Every public operation starts a
 * ResumableSub state machine and returns its wrapper, so the caller waits for "complete" and gets
 * a Map that always holds "err" plus either "msj" or the result fields. The dispatcher subs pick
 * the PayU or ePayco variant from gatewayName, which must be set, like the key maps from _setkeys,
 * before any call. ePayco flows first obtain a bearer token, cache it in _epayco_token and reuse
 * the shared _post_g job; PayU flows sign an MD5 of merchant keys and order data and post a fresh
 * job each time.
 */
package b4x.duke;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;

public class clspasarelas extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Sub lookup table filled by reflection on the first instance only; innerInitialize then hands
	 * the same static table to every later instance's BA, so the class is scanned once.
	 */
	public static HashMap<String, Method> htSubs;
	public Common __c = null;
	/**
	 * Single HTTP job shared by the ePayco login and every ePayco API request. Each ePayco flow
	 * awaits the token sub, which itself uses this job, before reusing it for its own request, so
	 * the two requests run one after the other.
	 */
	public httpjob _post_g = null;
	/**
	 * Matched exactly against "payu" and "epayco" by the dispatcher subs; any other value,
	 * including a different letter case, makes them return null. It is also quoted inside several
	 * error messages.
	 */
	public String gatewayName = "";
	/**
	 * Read for apiKey, apiLogin, merchantId and accountId while building PayU request bodies and
	 * signatures; _setkeys replaces the whole map.
	 */
	public Map payuKeys = null;
	/**
	 * Read for P_CUST_ID_CLIENTE, PUBLIC_KEY and PRIVATE_KEY when getEpaycoToken logs in.
	 */
	public Map epaycoKeys = null;
	/**
	 * Every PayU operation posts to this one endpoint; the "command" field of the JSON body
	 * selects what the server does.
	 */
	public String _url_payu = "";
	/**
	 * Base for ePayco endpoints; paths such as payment/pse/banks are appended without a leading
	 * slash, so the trailing slash here is required.
	 */
	public String _url_epayco_apify = "";
	public String _url_epayco_login = "";
	/**
	 * Bearer token cache. Empty means the next getEpaycoToken call logs in; any other value is
	 * handed out as is. It is emptied again when an ePayco request fails, so the next call logs in.
	 */
	public String _epayco_token = "";
	/**
	 * Its _line value is placed between the headline and the detail text of every error message
	 * built below.
	 */
	public clsvari vari = null;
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
	 * Creates the FxBA context only when this instance has none, then runs _class_globals, by
	 * reflection in shell mode or through raiseEvent2 otherwise, so all fields take their starting
	 * values on every call.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4x.duke", "b4x.duke.clspasarelas", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", clspasarelas.class).invoke(this, new Object[] { null });
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	// LISTA BANCOS DE EPAYCO
	// ===================================================================================
	public Common.ResumableSubWrapper listBanksPseEpayco() throws Exception {
		// Starts the state machine at once; it runs until its first wait, the token request, and
		// the returned wrapper lets the caller wait for "complete" to receive {err:false, list}
		// with an id and nom map per bank, or {err:true, msj}.
		ResumableSub_BankPseEpayco rsub = new ResumableSub_BankPseEpayco(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public void _complete(Map _output) throws Exception {
	}

	public void _jobdone(httpjob _job) throws Exception {
	}

	// LISTA BANCOS DE PAYU
	// ===================================================================================
	public Common.ResumableSubWrapper listBanksPsePayu() throws Exception {
		// The resulting list carries PayU's bank maps without reshaping, which is why
		// listBranchesPayu can read their pseCode and description fields.
		ResumableSub_BankPsePayu rsub = new ResumableSub_BankPsePayu(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	/**
	 * Gives each field its starting value; the vari made here is replaced by the main page's
	 * instance in _initialize, and the token cache starts empty so the first ePayco call performs
	 * a login.
	 */
	public String _class_globals() throws Exception {
		// The job is only constructed here; _initialize must still initialize it before it can
		// send anything.
		_post_g = new httpjob();
		gatewayName = "";
		// info del comercio para la pasarela(payu o epayco)
		payuKeys = new Map();
		epaycoKeys = new Map();
		_url_payu = System.getProperty("duke.payu.url", "https://api.payulatam.com/payments-api/4.0/service.cgi");
		_url_epayco_apify = System.getProperty("duke.epayco.url", "https://apify.epayco.co/");
		_url_epayco_login = System.getProperty("duke.epayco.url", "https://apify.epayco.co/") + "login";
		_epayco_token = "";
		vari = new clsvari();
		return "";
	}

	// SAFETYPAY
	// ===================================================================================
	public Common.ResumableSubWrapper createSafetyPayPin(Map _data) throws Exception {
		// _data is converted to JSON and posted to ePayco with its own keys, so the caller must
		// already use the field names the SafetyPay endpoint expects. The result map has pin,
		// cod_pasarela and url on success.
		ResumableSub_CreaPinSafetyPay rsub = new ResumableSub_CreaPinSafetyPay(this, _data);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// CREAR PIN
	// ===================================================================================
	public Common.ResumableSubWrapper createPin(Map _mpdato) throws Exception {
		// Chooses createPinPayu or createPinEpayco from gatewayName and returns the chosen sub's
		// map unchanged; with any other gateway name the awaited result is null instead of a map.
		ResumableSub_CrearPin rsub = new ResumableSub_CrearPin(this, _mpdato);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// CREAR PSE LINK
	// ===================================================================================
	public Common.ResumableSubWrapper createPseLink(Map _mpdato) throws Exception {
		// Chooses createPseLinkPayu or createPseLinkEpayco from gatewayName; the same _mpdato map
		// is passed to either, and an unknown gateway name yields null.
		ResumableSub_CreateLinkPse rsub = new ResumableSub_CreateLinkPse(this, _mpdato);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// =========================================================================
	public Common.ResumableSubWrapper createPseLinkEpayco(Map _data) throws Exception {
		// Expects the app's own keys: metodo, cod_pedido, valor, tp_dni, dni, nom, ape, correo,
		// cel, ip, url_response, url_confirm and description. The state machine renames them to
		// ePayco's field names before posting.
		ResumableSub_CreateLinkPseEpayco rsub = new ResumableSub_CreateLinkPseEpayco(this, _data);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// PSE
	// ===================================================================================
	public Common.ResumableSubWrapper createPseLinkPayu(Map _data1) throws Exception {
		// Reads the same keys as the ePayco variant plus moneda and pais, so createPseLink can
		// hand one map to either gateway.
		ResumableSub_CreateLinkPsePayu rsub = new ResumableSub_CreateLinkPsePayu(this, _data1);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// CREATE PIN EPAYCO
	// ======================================================================================
	public Common.ResumableSubWrapper createPinEpayco(Map _data) throws Exception {
		// Cash payment pin through ePayco; fecha_exp must have at least two characters, because
		// the first two are dropped before it is sent as endDate.
		ResumableSub_CreatePinEpayco rsub = new ResumableSub_CreatePinEpayco(this, _data);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// CREAR PIN PAYU
	public Common.ResumableSubWrapper createPinPayu(Map _data) throws Exception {
		// Cash payment pin through PayU; metodo becomes the transaction's paymentMethod, and
		// fecha_exp becomes its expirationDate.
		ResumableSub_CreatePinPayu rsub = new ResumableSub_CreatePinPayu(this, _data);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// LOGIN
	// ====================================================================================
	public Common.ResumableSubWrapper getEpaycoToken() throws Exception {
		// Resolves to {err:false, token} either from the cache or after a login, or to {err:true,
		// msj}. Every ePayco flow awaits this first and returns its error map to its own caller
		// unchanged.
		ResumableSub_EpaycoToken rsub = new ResumableSub_EpaycoToken(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// FIRMA MD5 DE PAYU (apiKey~merchantId~referenceCode~valor~currency~paymentMethods)
	public String createSignature(Map data) throws Exception {
		// Worked example: apiKey "abc", merchantId "508", referenceCode "P7", valor 5000, currency
		// "COP" and paymentMethods "PSE" give "abc~508~P7~5000~COP~PSE". The transaction flows
		// below do not call this; they build a five-part string without paymentMethods.
		String signature = BA.ObjectToString(payuKeys.Get("apiKey")) + "~"
				+ BA.ObjectToString(payuKeys.Get("merchantId")) + "~"
				+ BA.ObjectToString(data.Get("referenceCode")) + "~" + BA.ObjectToString(data.Get("valor")) + "~"
				+ BA.ObjectToString(data.Get("currency")) + "~" + BA.ObjectToString(data.Get("paymentMethods"));
		// Passing true selects the MD5 branch of hashText, so the signature is 32 lowercase hex
		// characters.
		return hashText(signature, true);
	}

	/**
	 * Builds the same two-entry shape that _setkeys reads, with keyEpayco and keyPayu holding the
	 * current key maps, so its output can be fed straight back into _setkeys.
	 */
	public Map _getkeys() throws Exception {
		Map keys = new Map();
		keys.Initialize();
		keys.Put("keyEpayco", epaycoKeys.getObject());
		keys.Put("keyPayu", payuKeys.getObject());
		return keys;
	}

	public String _getgatewayname() throws Exception {
		return gatewayName;
	}

	// METODO PARA GENERAR UNA FIRMA (uppercase = true: MD5, false: SHA-1)
	public String hashText(String input, boolean uppercase) throws Exception {
		String output = "";
		// Wraps this instance in a JavaObject and calls the static getMD5 or getSHA1 by name
		// through RunMethod. Both return lowercase hex text: 32 characters for MD5 and 40 for
		// SHA-1.
		JavaObject jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
		// The two tests are opposites, so exactly one digest is computed for any flag value.
		if (uppercase) {
			output = BA.ObjectToString(jo.RunMethod("getMD5", new Object[] { input }));
		}
		if (!uppercase) {
			output = BA.ObjectToString(jo.RunMethod("getSHA1", new Object[] { input }));
		}
		return output;
	}

	/**
	 * Must run before any other call. It builds the BA context, then takes vari from the main
	 * page, so b4xpages._mainpage() must already exist, and then initializes the shared job with
	 * this instance as its target.
	 */
	public String _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		// variables publicas globales de la pagina principal
		vari = b4xpages._mainpage()._vari;
		// UNA INSTANCIA DE httpjob QUE USAREMOS EN TODO EL CODIGO
		_post_g._initialize(this.ba, "", this);
		// PARA PASAR TIEMPO A 5 MINUTOS
		OkHttpClientWrapper.OkHttpRequest request = _post_g._getrequest();
		// 60000 ms times 5 is 300000 ms. Only _post_g is given this timeout; the jobs that the
		// PayU flows create for themselves get no timeout set here.
		request.setTimeout((int) (60000L * 5L));
		return "";
	}

	/**
	 * Reads a single JSON object from the text. Any exception from the parser, for example on an
	 * HTML error page, propagates; inside the state machines that sends control to their catch
	 * state.
	 */
	public Map parseJson(String json) throws Exception {
		JSONParser parser = new JSONParser();
		parser.Initialize(json);
		return parser.NextObject();
	}

	/**
	 * Expects the shape that _getkeys returns: keyPayu and keyEpayco, each holding a map of that
	 * gateway's credentials. Both key sets are replaced together, while the cached ePayco token is
	 * kept as it was.
	 */
	public String _setkeys(Map keys) throws Exception {
		payuKeys = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) keys.Get("keyPayu"));
		epaycoKeys = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) keys.Get("keyEpayco"));
		return "";
	}

	public String _setgatewayname(String nameOfGateway) throws Exception {
		// The value is matched exactly by the dispatchers, so "PayU" or "ePayco" written with
		// capitals would make them return null.
		gatewayName = nameOfGateway;
		return "";
	}

	// SUCURSALES FISICAS EPAYCO
	// =====================================================================
	public Common.ResumableSubWrapper listBranchesEpayco() throws Exception {
		// Lists ePayco cash payment entities as {id, nom} maps, keeping every entry of the reply
		// without filtering.
		ResumableSub_SucuEpayco rsub = new ResumableSub_SucuEpayco(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// SUCURSALES FISICAS PARA PAYU
	// ======================================================================
	public Common.ResumableSubWrapper listBranchesPayu(boolean _fis) throws Exception {
		// When _fis is true, lists PayU payment methods whose id is 34, 36 or 37. When it is
		// false, lists a card entry followed by the PSE banks that have a positive pseCode.
		ResumableSub_SucuPayu rsub = new ResumableSub_SucuPayu(this, _fis);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// SUCURSALES FISICAS
	// =======================================================================================
	public Common.ResumableSubWrapper getPhysicalBranches() throws Exception {
		// Dispatches on gatewayName: PayU uses listBranchesPayu(true) and ePayco uses its cash
		// entities list; the map returned is the one the chosen sub produced.
		ResumableSub_SucursalesFisicas rsub = new ResumableSub_SucursalesFisicas(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	// SUCURSALES
	// ============================================================================================
	public Common.ResumableSubWrapper getOnlineBranches() throws Exception {
		// Dispatches on gatewayName: PayU uses listBranchesPayu(false), while for ePayco the
		// online list is its PSE bank list from listBanksPseEpayco.
		ResumableSub_SucursalesOnline rsub = new ResumableSub_SucursalesOnline(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Stores the sender but always answers SubNotFound, so no sub of this class can be reached
		// by name through this path.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	// ==========================================================
	public static String getMD5(String paramString) {
		if (paramString == "") {
			return null;
		}
		MessageDigest localMessageDigest;
		try {
			// MD5 is one of the digests every Java platform must provide; if getInstance throws
			// anyway, the stack trace is printed and null is returned.
			localMessageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception localException1) {
			localException1.printStackTrace();
			return null;
		}
		// Each char is cast to a byte, keeping its low eight bits; for ASCII text this gives the
		// same bytes as an ASCII encoding.
		char[] arrayOfChar = paramString.toCharArray();
		byte[] arrayOfByte = new byte[arrayOfChar.length];
		for (int i = 0; i < arrayOfChar.length; i++) {
			arrayOfByte[i] = ((byte) arrayOfChar[i]);
		}
		byte[] arrayOfByte1 = localMessageDigest.digest(arrayOfByte);
		StringBuffer localStringBuffer = new StringBuffer();
		for (int j = 0; j < arrayOfByte1.length; j++) {
			// Masking turns a signed byte such as -1 into 255, and the padding keeps two digits
			// per byte: 10 becomes "0a" and 255 becomes "ff", so the 16 digest bytes always give
			// 32 characters.
			int k = arrayOfByte1[j] & 0xFF;
			if (k < 16) {
				localStringBuffer.append("0");
			}
			localStringBuffer.append(Integer.toHexString(k));
		}
		return localStringBuffer.toString();
	}

	// ===============================================================
	public static String bytes2Hex(byte[] bytes) {
		// Uses the same two-digit padding as getMD5: byte 0x05 gives "05" and byte -16 gives "f0".
		// toHexString already yields lowercase, so the final toLowerCase leaves the text as it is.
		String temp = "";
		for (int n = 0; n < bytes.length; n++) {
			String tempstr = Integer.toHexString(bytes[n] & 0XFF);
			temp += tempstr.length() == 1 ? "0" + tempstr : tempstr;
		}
		return temp.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * SHA-1 counterpart used by hashText when its flag is false.
	 */
	public static String getSHA1(String sepin) {
		if (sepin == "") {
			return null;
		}
		MessageDigest md1;
		try {
			md1 = MessageDigest.getInstance("SHA-1");
		} catch (Exception e) {
			return null;
		}
		// getBytes encodes the input with the platform's default charset.
		md1.update(sepin.getBytes());
		// The 20 digest bytes become 40 hex characters.
		return bytes2Hex(md1.digest());
	}

	/**
	 * State machine for listBanksPseEpayco. It awaits the ePayco token, GETs payment/pse/banks
	 * with that token, checks the transport result and then the body's success flag, and copies
	 * each entry with a positive bankCode into an {id, nom} map.
	 */
	public static class ResumableSub_BankPseEpayco extends BA.ResumableSub {
		public ResumableSub_BankPseEpayco(clspasarelas parent) {
			this.parent = parent;
		}

		clspasarelas parent;
		/**
		 * Map returned by getEpaycoToken; when its err flag is true it is returned to this sub's
		 * caller as is.
		 */
		private Map _mptoken = null;
		private boolean _err = false;
		private String _url = "";
		private httpjob _post = null;
		private Map _m = null;
		private boolean _success = false;
		private List _l = null;
		private List _l2 = null;
		private Map _m2 = null;
		private int _bankcode = 0;
		/**
		 * Loop cursor for the walk over the bank list. Like every other local of the sub it is
		 * kept in a field, because resume exits and is re-entered between steps.
		 */
		private BA.IterableList group24;
		private int index24;
		private int groupLen24;

		/**
		 * Each call runs the switch from the saved state until it reaches a wait or a return.
		 * WaitFor only registers the wait, so the code stores the state whose case reads result[0]
		 * and returns, and the framework later calls resume again with the awaited value.
		 */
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
								state = 26;
								// catchState 25 stays in force for the whole body, so any
								// exception, from bad JSON to a failed cast, is caught below and
								// resumes at case 25, which turns it into an error map.
								catchState = 25;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 25;
								// The token is awaited first so that _epayco_token is filled
								// before case 7 builds the Authorization header from it.
								Common.WaitFor("complete", ba, this, parent.getEpaycoToken());
								state = 27;
								return;
							case 4:
								state = 7;
								if (_err) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								// A login failure ends the sub here with the token sub's own err
								// map, so its message reaches the caller.
								Common.ReturnFromResumableSub(this, _mptoken);
								return;
							case 7:
								state = 8;
								_url = parent._url_epayco_apify + "payment/pse/banks";
								// The shared job is switched to a GET on the banks URL, and its
								// request then receives the content type, the bearer token and the
								// Accept header.
								parent._post_g._download(_url);
								parent._post_g._getrequest().SetContentType("application/json");
								parent._post_g._getrequest().SetHeader("Authorization", "Bearer " + parent._epayco_token);
								parent._post_g._getrequest().SetHeader("Accept", "application/json");
								Common.WaitFor("jobdone", ba, this, parent._post_g);
								state = 28;
								return;
							case 8:
								state = 11;
								// _post is the job handed back through result[0] in case 28, the
								// same job the request was sent on.
								if (Common.Not(_post._success)) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								// Transport failure: the message names this sub and adds the job's
								// error text after the separator line.
								parent._epayco_token = "";
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"Se rompio la conexion en \"BankPseEpayco\".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 11:
								state = 12;
								_m = new Map();
								// A body that is not a JSON object makes parseJson throw, which
								// ends in case 25.
								_m = parent.parseJson(_post._getstring());
								// The body's own success flag is checked separately from the
								// transport result, so a reply that arrives but reports failure
								// still yields an error map.
								_success = BA.ObjectToBoolean(_m.Get("success"));
								continue;
							case 12:
								state = 15;
								if (Common.Not(_success)) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								// For a refused request the detail comes from the reply's
								// titleResponse field.
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el listado de bancos y billeteras electronicas para la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\ntitleResponse: "
												+ Common.SmartStringFormatter("", _m.Get("titleResponse")) }));
								return;
							case 15:
								state = 16;
								_l = new List();
								// data must be a JSON array of objects; _l2 collects the reshaped
								// entries.
								_l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("data"));
								_l2 = new List();
								_l2.Initialize();
								continue;
							case 16:
								state = 23;
								_m2 = new Map();
								// The length is read once here; case 29 compares the index with it
								// before each entry.
								group24 = _l;
								index24 = 0;
								groupLen24 = group24.getSize();
								state = 29;
								continue;
							case 18:
								state = 19;
								// bankCode is read as a number and truncated to int before the
								// test in case 19.
								_bankcode = (int) BA.ObjectToNumber(_m2.Get("bankCode"));
								continue;
							case 19:
								state = 22;
								// Entries whose code is not above zero are skipped; for example
								// codes 0, 1007 and 1051 give a list of two banks.
								if (_bankcode > 0) {
									state = 21;
								}
								continue;
							case 21:
								state = 22;
								_l2.Add(Common.createMap(new Object[] { "id", _bankcode, "nom", _m2.Get("bankName") }).getObject());
								continue;
							case 22:
								state = 30;
								continue;
							case 23:
								state = 26;
								// Reached when the loop finishes, including when data is empty,
								// which returns err false with an empty list.
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[] { "err", false, "list", _l2.getObject() }));
								return;
							case 25:
								state = 26;
								// catchState is set to 0 first, so an exception raised while
								// building this message is thrown out of resume instead of looping
								// back into this case.
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el listado de bancos y billeteras electronicas para la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 26:
								// Final state: reaching -1 makes resume return null through
								// ReturnFromResumableSub, which happens only if no earlier case
								// has already returned.
								state = -1;
								catchState = 0;
								continue;
							case 27:
								state = 4;
								// result[0] is the map the token sub sent with its "complete"
								// event.
								_mptoken = (Map) result[0];
								_err = BA.ObjectToBoolean(_mptoken.Get("err"));
								continue;
							case 28:
								state = 8;
								_post = (httpjob) result[0];
								continue;
							case 29:
								state = 23;
								// While index24 is below the stored length, the next entry is
								// wrapped as a Map and case 18 processes it; otherwise control
								// goes to case 23 to return the list.
								if (index24 < groupLen24) {
									state = 18;
									_m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group24.Get(index24));
								}
								continue;
							case 30:
								state = 29;
								index24++;
								continue;
							default:
								continue;
						}
					}
				} catch (Exception e) {
					// With no active catch state the exception leaves resume; otherwise it is
					// stored for LastException and the loop restarts at the catch state.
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
	 * State machine for listBanksPsePayu. It posts GET_BANKS_LIST for PSE in country CO with the
	 * PayU credentials, using a job of its own, and returns the reply's banks array unchanged.
	 */
	public static class ResumableSub_BankPsePayu extends BA.ResumableSub {
		public ResumableSub_BankPsePayu(clspasarelas parent) {
			this.parent = parent;
		}

		clspasarelas parent;
		private Map _data = null;
		private Map _merchant = null;
		private Map _banklistinformation = null;
		private List _jsonlist = null;
		private JSONParser.JSONGenerator _jsongenerator = null;
		private String _jsonstring = "";
		private httpjob _post = null;
		private Map _m = null;
		private String _code = "";
		private List _l = null;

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
								state = 14;
								catchState = 13;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 13;
								// test is false, so the request goes to the production endpoint
								// held in _url_payu, and language es is requested.
								_data = new Map();
								_data.Initialize();
								_data.Put("test", false);
								_data.Put("language", "es");
								_data.Put("command", "GET_BANKS_LIST");
								_merchant = new Map();
								_merchant.Initialize();
								_merchant.Put("apiLogin", parent.payuKeys.Get("apiLogin"));
								_merchant.Put("apiKey", parent.payuKeys.Get("apiKey"));
								_data.Put("merchant", _merchant.getObject());
								_banklistinformation = new Map();
								_banklistinformation.Initialize();
								_banklistinformation.Put("paymentMethod", "PSE");
								_banklistinformation.Put("paymentCountry", "CO");
								_data.Put("bankListInformation", _banklistinformation.getObject());
								_jsonlist = new List();
								_jsonlist.Initialize();
								_jsonlist.Add(_data.getObject());
								// The map is wrapped in a one-element list for JSONGenerator, then
								// every '[' and ']' is removed to leave the bare object. This
								// works only while the body holds no array or bracket character
								// inside a value.
								_jsongenerator = new JSONParser.JSONGenerator();
								_jsongenerator.Initialize2(_jsonlist);
								_jsonstring = "";
								_jsonstring = _jsongenerator.ToString();
								_jsonstring = _jsonstring.replace("[", "");
								_jsonstring = _jsonstring.replace("]", "");
								// A fresh job named ApiPayu, with this class instance as target,
								// so this request does not touch the shared _post_g.
								_post = new httpjob();
								_post._initialize(ba, "ApiPayu", parent);
								_post._poststring(parent._url_payu, _jsonstring);
								_post._getrequest().SetContentType("application/json; charset=utf-8");
								_post._getrequest().SetHeader("Accept", "application/json");
								Common.WaitFor("jobdone", ba, this, _post);
								state = 15;
								return;
							case 4:
								state = 7;
								if (Common.Not(_post._success)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"Se rompio la conexion en \"BankPsePayu\".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 7:
								state = 8;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								// The code is upper-cased before the comparison, so "success" in
								// any letter case passes here; the other PayU flows compare
								// without upper-casing.
								_code = BA.ObjectToString(_m.Get("code")).toUpperCase();
								continue;
							case 8:
								state = 11;
								if (Common.Not(_code.equals("SUCCESS"))) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								// A reply whose code is not SUCCESS puts the reply's error field
								// into the message.
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"Se rompio la conexion en \"BankPsePayu\".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _m.Get("error")) }));
								return;
							case 11:
								state = 14;
								_l = new List();
								// banks is passed on without reshaping, so each entry keeps PayU's
								// own field names for the caller to read.
								_l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("banks"));
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[] { "err", false, "list", _l.getObject() }));
								return;
							case 13:
								state = 14;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"Se rompio la conexion en \"BankPsePayu\".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 14:
								state = -1;
								catchState = 0;
								continue;
							case 15:
								state = 4;
								_post = (httpjob) result[0];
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
	 * State machine for createSafetyPayPin. It awaits the ePayco token, posts the caller's map to
	 * payment/process/safetypay and maps the reply's refPayco, ticketId and urlBank to pin,
	 * cod_pasarela and url.
	 */
	public static class ResumableSub_CreaPinSafetyPay extends BA.ResumableSub {
		public ResumableSub_CreaPinSafetyPay(clspasarelas parent, Map _data) {
			this.parent = parent;
			this._data = _data;
		}

		clspasarelas parent;
		private Map _data;
		private Map _mptoken = null;
		private boolean _err = false;
		private String _parametros = "";
		private String _url = "";
		private httpjob _post = null;
		private Map _m = null;
		private boolean _success = false;
		private String _atrapar_err = "";
		private Map _dataerr = null;
		private List _listerr = null;
		private Map _mr = null;
		private Map _datapin = null;
		private Map _dataresult = null;
		private BA.IterableList group25;
		private int index25;
		private int groupLen25;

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
								state = 26;
								catchState = 25;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 25;
								Common.WaitFor("complete", ba, this, parent.getEpaycoToken());
								state = 27;
								return;
							case 4:
								state = 7;
								if (_err) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, _mptoken);
								return;
							case 7:
								state = 8;
								_parametros = "";
								// The brackets are stripped from whatever base64._maptojson
								// returns, so the posted body must be a single object with no
								// arrays in it.
								_parametros = base64._encodemap(_data, false);
								_parametros = _parametros.replace("[", "").replace("]", "");
								// Unlike the GET lists, this is a POST carrying the JSON body,
								// still sent on the shared job and with the same bearer token.
								_url = parent._url_epayco_apify + "payment/process/safetypay";
								parent._post_g._poststring(_url, _parametros);
								parent._post_g._getrequest().SetContentType("application/json; charset=utf-8");
								parent._post_g._getrequest().SetHeader("Authorization", "Bearer " + parent._epayco_token);
								Common.WaitFor("jobdone", ba, this, parent._post_g);
								state = 28;
								return;
							case 8:
								state = 11;
								if (Common.Not(_post._success)) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								parent._epayco_token = "";
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo crear link para SafetyPay.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 11:
								state = 12;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								// The success flag in the body decides between the error walk in
								// cases 14 to 22 and the result mapping in case 23.
								_success = BA.ObjectToBoolean(_m.Get("success"));
								continue;
							case 12:
								state = 23;
								if (Common.Not(_success)) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								_atrapar_err = "";
								_dataerr = new Map();
								// When the reply has no data object the wrapper stays
								// uninitialized, and case 15 skips the error walk.
								_dataerr = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _m.Get("data"));
								continue;
							case 15:
								state = 22;
								// With data present, data.errors must be a list of maps that each
								// carry errorMessage.
								if (_dataerr.IsInitialized()) {
									state = 17;
								}
								continue;
							case 17:
								state = 18;
								_listerr = new List();
								_listerr = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
										(java.util.List) _dataerr.Get("errors"));
								continue;
							case 18:
								state = 21;
								_mr = new Map();
								group25 = _listerr;
								index25 = 0;
								groupLen25 = group25.getSize();
								state = 29;
								continue;
							case 20:
								// The loop body does nothing per entry; _mr is simply overwritten
								// on each pass, and case 21 reads errorMessage from whatever entry
								// it holds when the loop ends.
								state = 30;
								continue;
							case 21:
								// solo se conserva el mensaje del ultimo error recorrido
								state = 22;
								_atrapar_err = BA.ObjectToString(_mr.Get("errorMessage"));
								continue;
							case 22:
								state = 23;
								// The message joins the extracted error text, which stays empty
								// when there was no data object, with the reply's textResponse.
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo crear link para SafetyPay.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _atrapar_err) + "\n"
												+ Common.SmartStringFormatter("", _m.Get("textResponse")) }));
								return;
							case 23:
								state = 26;
								_datapin = new Map();
								// SafetyPay's refPayco, ticketId and urlBank go under the common
								// pin, cod_pasarela and url keys that every pin and link result
								// uses.
								_datapin = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _m.Get("data"));
								_dataresult = new Map();
								_dataresult.Initialize();
								_dataresult.Put("err", false);
								_dataresult.Put("pin", _datapin.Get("refPayco"));
								_dataresult.Put("cod_pasarela", _datapin.Get("ticketId"));
								_dataresult.Put("url", _datapin.Get("urlBank"));
								Common.ReturnFromResumableSub(this, _dataresult);
								return;
							case 25:
								state = 26;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo crear link para SafetyPay.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 26:
								state = -1;
								catchState = 0;
								continue;
							case 27:
								state = 4;
								_mptoken = (Map) result[0];
								_err = BA.ObjectToBoolean(_mptoken.Get("err"));
								continue;
							case 28:
								state = 8;
								_post = (httpjob) result[0];
								continue;
							case 29:
								state = 21;
								if (index25 < groupLen25) {
									state = 20;
									_mr = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group25.Get(index25));
								}
								continue;
							case 30:
								state = 29;
								index25++;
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
	 * Dispatcher behind createPin; it has no catch state, because the gateway subs report their
	 * failures as err maps rather than exceptions.
	 */
	public static class ResumableSub_CrearPin extends BA.ResumableSub {
		public ResumableSub_CrearPin(clspasarelas parent, Map _mpdato) {
			this.parent = parent;
			this._mpdato = _mpdato;
		}

		clspasarelas parent;
		private Map _mpdato;
		private Map _mpr = null;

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
						state = 6;
						// payu is tested first; a name matching neither jumps straight to case 6
						// with _mpr still null, so the caller receives null rather than an err
						// map.
						if (parent.gatewayName.equals("payu")) {
							state = 3;
							continue;
						}
						if (parent.gatewayName.equals("epayco")) {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						// Waits for the inner sub's "complete"; case 7 stores its map and case 6
						// returns it.
						Common.WaitFor("complete", ba, this, parent.createPinPayu(_mpdato));
						state = 7;
						return;
					case 5:
						state = 6;
						Common.WaitFor("complete", ba, this, parent.createPinEpayco(_mpdato));
						state = 8;
						return;
					case 6:
						state = -1;
						Common.ReturnFromResumableSub(this, _mpr);
						return;
					case 7:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					case 8:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Dispatcher behind createPseLink, built like the pin dispatcher: one wait on the chosen
	 * gateway's sub, then its map is returned unchanged.
	 */
	public static class ResumableSub_CreateLinkPse extends BA.ResumableSub {
		public ResumableSub_CreateLinkPse(clspasarelas parent, Map _mpdato) {
			this.parent = parent;
			this._mpdato = _mpdato;
		}

		clspasarelas parent;
		private Map _mpdato;
		private Map _mpr = null;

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
						// Until a gateway branch is chosen, the next state is 6, which returns
						// _mpr; for an unknown name that is still null.
						state = 6;
						if (parent.gatewayName.equals("payu")) {
							state = 3;
							continue;
						}
						if (parent.gatewayName.equals("epayco")) {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						Common.WaitFor("complete", ba, this, parent.createPseLinkPayu(_mpdato));
						state = 7;
						return;
					case 5:
						state = 6;
						Common.WaitFor("complete", ba, this, parent.createPseLinkEpayco(_mpdato));
						state = 8;
						return;
					case 6:
						state = -1;
						Common.ReturnFromResumableSub(this, _mpr);
						return;
					case 7:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					case 8:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * State machine for createPseLinkEpayco. It awaits the token, builds ePayco's PSE body from
	 * the app's keys, posts it to payment/process/pse and maps the reply into the common link
	 * result.
	 */
	public static class ResumableSub_CreateLinkPseEpayco extends BA.ResumableSub {
		public ResumableSub_CreateLinkPseEpayco(clspasarelas parent, Map _data) {
			this.parent = parent;
			this._data = _data;
		}

		clspasarelas parent;
		private Map _data;
		private Map _mptoken = null;
		private boolean _err = false;
		private Map _data2 = null;
		private String _parametros = "";
		private String _url = "";
		private httpjob _post = null;
		private Map _m = null;
		private boolean _success = false;
		private String _atrapar_err = "";
		private Map _dataerr = null;
		private Map _dataerr2 = null;
		private List _listerr = null;
		private Map _mr = null;
		private Map _datapin = null;
		private Map _dataresult = null;
		private BA.IterableList group42;
		private int index42;
		private int groupLen42;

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
								state = 26;
								catchState = 25;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 25;
								Common.WaitFor("complete", ba, this, parent.getEpaycoToken());
								state = 27;
								return;
							case 4:
								state = 7;
								if (_err) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, _mptoken);
								return;
							case 7:
								state = 8;
								_data2 = new Map();
								_data2.Initialize();
								// metodo goes out as the bank field and valor as text, while the
								// other fields pass through with their original types.
								_data2.Put("bank", BA.ObjectToString(_data.Get("metodo")));
								_data2.Put("invoice", _data.Get("cod_pedido"));
								_data2.Put("value", BA.ObjectToString(_data.Get("valor")));
								_data2.Put("docType", _data.Get("tp_dni"));
								_data2.Put("docNumber", _data.Get("dni"));
								_data2.Put("name", _data.Get("nom"));
								_data2.Put("lastName", _data.Get("ape"));
								_data2.Put("email", _data.Get("correo"));
								_data2.Put("cellPhone", _data.Get("cel"));
								_data2.Put("ip", _data.Get("ip"));
								_data2.Put("urlResponse", _data.Get("url_response"));
								_data2.Put("urlConfirmation", _data.Get("url_confirm"));
								// testMode false asks ePayco for a real transaction rather than a
								// test one.
								_data2.Put("testMode", false);
								_data2.Put("description", _data.Get("description"));
								_parametros = "";
								_parametros = base64._encodemap(_data2, false);
								_parametros = _parametros.replace("[", "").replace("]", "");
								_url = parent._url_epayco_apify + "payment/process/pse";
								parent._post_g._poststring(_url, _parametros);
								parent._post_g._getrequest().SetContentType("application/json; charset=utf-8");
								parent._post_g._getrequest().SetHeader("Authorization", "Bearer " + parent._epayco_token);
								Common.WaitFor("jobdone", ba, this, parent._post_g);
								state = 28;
								return;
							case 8:
								state = 11;
								if (Common.Not(_post._success)) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								parent._epayco_token = "";
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo conectar con " + Common.SmartStringFormatter("", parent._getgatewayname())
												+ " PSE.\n" + Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 11:
								state = 12;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								_success = BA.ObjectToBoolean(_m.Get("success"));
								continue;
							case 12:
								state = 23;
								if (Common.Not(_success)) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								_atrapar_err = "";
								_dataerr = new Map();
								_dataerr = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _m.Get("data"));
								continue;
							case 15:
								state = 22;
								if (_dataerr.IsInitialized()) {
									state = 17;
								}
								continue;
							case 17:
								state = 18;
								_dataerr2 = new Map();
								// This endpoint nests its errors one level deeper than the
								// SafetyPay one, at data.error.errores, each entry with
								// errorMessage.
								_dataerr2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _dataerr.Get("error"));
								_listerr = new List();
								_listerr = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
										(java.util.List) _dataerr2.Get("errores"));
								continue;
							case 18:
								state = 21;
								_mr = new Map();
								group42 = _listerr;
								index42 = 0;
								groupLen42 = group42.getSize();
								state = 29;
								continue;
							case 20:
								state = 30;
								continue;
							case 21:
								// solo se conserva el mensaje del ultimo error recorrido
								state = 22;
								_atrapar_err = BA.ObjectToString(_mr.Get("errorMessage"));
								continue;
							case 22:
								state = 23;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo conectar con " + Common.SmartStringFormatter("", parent._getgatewayname())
												+ " PSE.\n" + Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _atrapar_err) + "\n"
												+ Common.SmartStringFormatter("", _m.Get("textResponse")) }));
								return;
							case 23:
								state = 26;
								_datapin = new Map();
								_datapin = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _m.Get("data"));
								_dataresult = new Map();
								_dataresult.Initialize();
								_dataresult.Put("err", false);
								// The reply fields are spelled ref_payco and urlbanco here, unlike
								// refPayco and urlBank in the SafetyPay reply, but they land under
								// the same result keys.
								_dataresult.Put("pin", _datapin.Get("ref_payco"));
								_dataresult.Put("cod_pasarela", _datapin.Get("ticketId"));
								_dataresult.Put("url", _datapin.Get("urlbanco"));
								Common.ReturnFromResumableSub(this, _dataresult);
								return;
							case 25:
								state = 26;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo conectar con " + Common.SmartStringFormatter("", parent._getgatewayname())
												+ " PSE.\n" + Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 26:
								state = -1;
								catchState = 0;
								continue;
							case 27:
								state = 4;
								_mptoken = (Map) result[0];
								_err = BA.ObjectToBoolean(_mptoken.Get("err"));
								continue;
							case 28:
								state = 8;
								_post = (httpjob) result[0];
								continue;
							case 29:
								state = 21;
								if (index42 < groupLen42) {
									state = 20;
									_mr = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group42.Get(index42));
								}
								continue;
							case 30:
								state = 29;
								index42++;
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
	 * State machine for createPseLinkPayu. It builds a SUBMIT_TRANSACTION request for PSE with
	 * merchant, payer, order, signature and amounts, posts it on its own job and returns orderId,
	 * transactionId and the bank URL.
	 */
	public static class ResumableSub_CreateLinkPsePayu extends BA.ResumableSub {
		public ResumableSub_CreateLinkPsePayu(clspasarelas parent, Map _data1) {
			this.parent = parent;
			this._data1 = _data1;
		}

		clspasarelas parent;
		private Map _data1;
		private String _referencecode = "";
		private String _paymentmethod = "";
		private String _currency = "";
		private int _valor = 0;
		private String _emailaddress = "";
		private String _fullname = "";
		private String _contactphone = "";
		private String _description = "";
		private String _pse_reference1 = "";
		private String _pse_reference2 = "";
		private String _pse_reference3 = "";
		private String _user_type = "";
		private String _financial_institution_code = "";
		private String _paymentcountry = "";
		private String _response_url = "";
		private String _notifyurl = "";
		private Map _jsonmap = null;
		private Map _merchant = null;
		private Map _transaction = null;
		private Map _extraparameters = null;
		private Map _payer = null;
		private Map _order = null;
		private String _signature = "";
		private Map _additionalvalues = null;
		private Map _tx_tax_return_base = null;
		private Map _tx_value = null;
		private Map _tx_tax = null;
		private Map _buyer = null;
		private String _parametros = "";
		private httpjob _post = null;
		private Map _m = null;
		private String _code = "";
		private Map _transactionresponse = null;
		private Map _dataresult = null;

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
								state = 14;
								catchState = 13;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 13;
								_referencecode = BA.ObjectToString(_data1.Get("cod_pedido"));
								_paymentmethod = "PSE";
								_currency = BA.ObjectToString(_data1.Get("moneda"));
								// valor is truncated to int, so 12500.9 becomes 12500; the same
								// int feeds both the signature and TX_VALUE, so the two always
								// agree.
								_valor = (int) BA.ObjectToNumber(_data1.Get("valor"));
								_emailaddress = BA.ObjectToString(_data1.Get("correo"));
								// nom and ape joined by one space: "A" and "B" give "A B".
								_fullname = BA.ObjectToString(_data1.Get("nom")) + " " + BA.ObjectToString(_data1.Get("ape"));
								_contactphone = BA.ObjectToString(_data1.Get("cel"));
								_description = BA.ObjectToString(_data1.Get("description"));
								// The three PSE references carry the client's ip, document type
								// and document number, and the ip is also sent as ipAddress.
								_pse_reference1 = BA.ObjectToString(_data1.Get("ip"));
								_pse_reference2 = BA.ObjectToString(_data1.Get("tp_dni"));
								_pse_reference3 = BA.ObjectToString(_data1.Get("dni"));
								// User type is always "N" in this flow.
								_user_type = "N";
								_financial_institution_code = BA.ObjectToString(_data1.Get("metodo"));
								_paymentcountry = BA.ObjectToString(_data1.Get("pais"));
								_response_url = BA.ObjectToString(_data1.Get("url_response"));
								_notifyurl = BA.ObjectToString(_data1.Get("url_confirm"));
								_jsonmap = new Map();
								_jsonmap.Initialize();
								_jsonmap.Put("test", false);
								_jsonmap.Put("language", "es");
								_jsonmap.Put("command", "SUBMIT_TRANSACTION");
								_merchant = new Map();
								_merchant.Initialize();
								_merchant.Put("apiKey", parent.payuKeys.Get("apiKey"));
								_merchant.Put("apiLogin", parent.payuKeys.Get("apiLogin"));
								_jsonmap.Put("merchant", _merchant.getObject());
								_transaction = new Map();
								_transaction.Initialize();
								// A fixed cookie value is sent with every transaction.
								_transaction.Put("cookie", "pt1t38347bs6jc9ruv2ecpv7o2");
								_transaction.Put("ipAddress", _pse_reference1);
								_extraparameters = new Map();
								_extraparameters.Initialize();
								_extraparameters.Put("COD_ORDEN", _referencecode);
								_extraparameters.Put("PSE_REFERENCE1", _pse_reference1);
								_extraparameters.Put("PSE_REFERENCE2", _pse_reference2);
								_extraparameters.Put("PSE_REFERENCE3", _pse_reference3);
								_extraparameters.Put("USER_TYPE", _user_type);
								_extraparameters.Put("RESPONSE_URL", _response_url);
								_extraparameters.Put("FINANCIAL_INSTITUTION_CODE", _financial_institution_code);
								_transaction.Put("extraParameters", _extraparameters.getObject());
								_transaction.Put("paymentMethod", _paymentmethod);
								// A fixed browser user-agent string is sent with every
								// transaction.
								_transaction.Put("userAgent", "Mozilla/5.0 (Windows NT 5.1; rv:18.0) Gecko/20100101 Firefox/18.0");
								_transaction.Put("type", "AUTHORIZATION_AND_CAPTURE");
								_payer = new Map();
								_payer.Initialize();
								_payer.Put("emailAddress", _emailaddress);
								_payer.Put("fullName", _fullname);
								_payer.Put("contactPhone", _contactphone);
								_transaction.Put("payer", _payer.getObject());
								_transaction.Put("paymentCountry", _paymentcountry);
								_order = new Map();
								_order.Initialize();
								_order.Put("accountId", parent.payuKeys.Get("accountId"));
								_signature = "";
								// Five parts joined by "~": apiKey "abc", merchantId "508",
								// referenceCode "P7", valor 12500 and currency "COP" give
								// "abc~508~P7~12500~COP", which is hashed to 32 hex characters.
								_signature = BA.ObjectToString(parent.payuKeys.Get("apiKey")) + "~"
										+ BA.ObjectToString(parent.payuKeys.Get("merchantId")) + "~" + _referencecode + "~"
										+ BA.NumberToString(_valor) + "~" + _currency;
								_order.Put("signature", parent.hashText(_signature, true));
								_order.Put("description", _description);
								_order.Put("notifyUrl", _notifyurl);
								_order.Put("language", "es");
								_order.Put("referenceCode", _referencecode);
								_additionalvalues = new Map();
								_additionalvalues.Initialize();
								_tx_tax_return_base = new Map();
								_tx_tax_return_base.Initialize();
								_tx_tax_return_base.Put("currency", _currency);
								// The tax and the tax return base are sent as the text "0", while
								// TX_VALUE carries the numeric amount.
								_tx_tax_return_base.Put("value", "0");
								_tx_value = new Map();
								_tx_value.Initialize();
								_tx_value.Put("currency", _currency);
								_tx_value.Put("value", _valor);
								_tx_tax = new Map();
								_tx_tax.Initialize();
								_tx_tax.Put("currency", _currency);
								_tx_tax.Put("value", "0");
								_additionalvalues.Put("TX_TAX_RETURN_BASE", _tx_tax_return_base.getObject());
								_additionalvalues.Put("TX_VALUE", _tx_value.getObject());
								_additionalvalues.Put("TX_TAX", _tx_tax.getObject());
								_order.Put("additionalValues", _additionalvalues.getObject());
								_buyer = new Map();
								_buyer.Initialize();
								_buyer.Put("emailAddress", _emailaddress);
								_order.Put("buyer", _buyer.getObject());
								_transaction.Put("order", _order.getObject());
								_jsonmap.Put("transaction", _transaction.getObject());
								_parametros = "";
								_parametros = base64._encodemap(_jsonmap, false);
								_parametros = _parametros.replace("[", "").replace("]", "");
								_post = new httpjob();
								_post._initialize(ba, "ApiPayu", parent);
								_post._poststring(parent._url_payu, _parametros);
								_post._getrequest().SetContentType("application/json; charset=utf-8");
								_post._getrequest().SetHeader("Accept", "application/json");
								Common.WaitFor("jobdone", ba, this, _post);
								state = 15;
								return;
							case 4:
								state = 7;
								if (Common.Not(_post._success)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo crear link de pago " + Common.SmartStringFormatter("", parent._getgatewayname())
												+ ".\n" + Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 7:
								state = 8;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								_code = BA.ObjectToString(_m.Get("code"));
								continue;
							case 8:
								state = 11;
								// The comparison is case-sensitive, so only the exact text SUCCESS
								// leads to the result mapping.
								if (Common.Not(_code.equals("SUCCESS"))) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo crear link de pago " + Common.SmartStringFormatter("", parent._getgatewayname())
												+ ".\n" + Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _m.Get("error")) }));
								return;
							case 11:
								state = 14;
								_transactionresponse = new Map();
								_transactionresponse = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
										(Map.MyMap) _m.Get("transactionResponse"));
								_dataresult = new Map();
								_dataresult.Initialize();
								_dataresult.Put("err", false);
								_dataresult.Put("pin", _transactionresponse.Get("orderId"));
								_dataresult.Put("cod_pasarela", _transactionresponse.Get("transactionId"));
								// The bank URL sits in transactionResponse.extraParameters under
								// BANK_URL; the pin is the orderId and cod_pasarela the
								// transactionId.
								_dataresult.Put("url", ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
										(Map.MyMap) _transactionresponse.Get("extraParameters"))).Get("BANK_URL"));
								Common.ReturnFromResumableSub(this, _dataresult);
								return;
							case 13:
								state = 14;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo crear link de pago " + Common.SmartStringFormatter("", parent._getgatewayname())
												+ ".\n" + Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 14:
								state = -1;
								catchState = 0;
								continue;
							case 15:
								state = 4;
								_post = (httpjob) result[0];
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
	 * State machine for createPinEpayco. It awaits the token, builds a cash-payment body with zero
	 * tax and an end date, posts it to payment/process/cash and returns refPayco and the invoice.
	 */
	public static class ResumableSub_CreatePinEpayco extends BA.ResumableSub {
		public ResumableSub_CreatePinEpayco(clspasarelas parent, Map _data) {
			this.parent = parent;
			this._data = _data;
		}

		clspasarelas parent;
		private Map _data;
		private Map _mptoken = null;
		private boolean _err = false;
		private String _f = "";
		private String _enddate = "";
		private Map _data2 = null;
		private String _parametros = "";
		private String _url = "";
		private httpjob _post = null;
		private Map _m = null;
		private boolean _success = false;
		private Map _datapin = null;
		private Map _dataresult = null;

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
								state = 18;
								catchState = 17;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 17;
								Common.WaitFor("complete", ba, this, parent.getEpaycoToken());
								state = 19;
								return;
							case 4:
								state = 7;
								if (_err) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, _mptoken);
								return;
							case 7:
								state = 8;
								_f = BA.ObjectToString(_data.Get("fecha_exp"));
								// Drops the first two characters of fecha_exp; a two-character
								// value gives an empty endDate, and a shorter one throws, which
								// ends in the catch state.
								_enddate = _f.substring(2, _f.length());
								_data2 = new Map();
								_data2.Initialize();
								_data2.Put("invoice", _data.Get("cod_pedido"));
								_data2.Put("description", _data.Get("description"));
								_data2.Put("value", _data.Get("valor"));
								// tx, tax, tax base, endDate
								_data2.Put("tax", 0);
								_data2.Put("taxBase", 0);
								_data2.Put("currency", _data.Get("moneda"));
								// dni, nombre, correo, tel, url_response/confir
								_data2.Put("typePerson", "0");
								_data2.Put("docType", _data.Get("tp_dni"));
								_data2.Put("docNumber", _data.Get("dni"));
								_data2.Put("name", _data.Get("nom"));
								_data2.Put("lastName", _data.Get("ape"));
								_data2.Put("email", _data.Get("correo"));
								_data2.Put("cellPhone", _data.Get("cel"));
								_data2.Put("endDate", _enddate);
								_data2.Put("ip", _data.Get("ip"));
								_data2.Put("paymentMethod", _data.Get("metodo"));
								_data2.Put("urlResponse", _data.Get("url_response"));
								_data2.Put("urlConfirmation", _data.Get("url_confirm"));
								// Asks ePayco to send its confirmation to urlConfirmation with the
								// POST method.
								_data2.Put("methodConfirmation", "POST");
								_data2.Put("testMode", false);
								_parametros = "";
								_parametros = base64._encodemap(_data2, false);
								_parametros = _parametros.replace("[", "").replace("]", "");
								_url = parent._url_epayco_apify + "payment/process/cash";
								parent._post_g._poststring(_url, _parametros);
								parent._post_g._getrequest().SetContentType("application/json; charset=utf-8");
								parent._post_g._getrequest().SetHeader("Authorization", "Bearer " + parent._epayco_token);
								Common.WaitFor("jobdone", ba, this, parent._post_g);
								state = 20;
								return;
							case 8:
								state = 11;
								if (Common.Not(_post._success)) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								parent._epayco_token = "";
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"La creaci\u00f3n del pin en la pasarela "
												+ Common.SmartStringFormatter("", parent._getgatewayname()) + " fallo.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 11:
								state = 12;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								_success = BA.ObjectToBoolean(_m.Get("success"));
								continue;
							case 12:
								state = 15;
								if (Common.Not(_success)) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"La creaci\u00f3n del pin en la pasarela "
												+ Common.SmartStringFormatter("", parent._getgatewayname()) + " fallo.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _m.Get("textResponse")) }));
								return;
							case 15:
								state = 18;
								_datapin = new Map();
								_datapin = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _m.Get("data"));
								_dataresult = new Map();
								_dataresult.Initialize();
								_dataresult.Put("err", false);
								_dataresult.Put("pin", _datapin.Get("refPayco"));
								// A cash pin has no payment link, so url is always empty and
								// cod_pasarela carries the invoice from the reply.
								_dataresult.Put("cod_pasarela", _datapin.Get("invoice"));
								_dataresult.Put("url", "");
								Common.ReturnFromResumableSub(this, _dataresult);
								return;
							case 17:
								state = 18;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"La creaci\u00f3n del pin en la pasarela "
												+ Common.SmartStringFormatter("", parent._getgatewayname()) + " fallo.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 18:
								state = -1;
								catchState = 0;
								continue;
							case 19:
								state = 4;
								_mptoken = (Map) result[0];
								_err = BA.ObjectToBoolean(_mptoken.Get("err"));
								continue;
							case 20:
								state = 8;
								_post = (httpjob) result[0];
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
	 * State machine for createPinPayu. It builds a SUBMIT_TRANSACTION for a cash method with an
	 * expiration date, posts it on its own job and returns orderId, transactionId and the receipt
	 * URL.
	 */
	public static class ResumableSub_CreatePinPayu extends BA.ResumableSub {
		public ResumableSub_CreatePinPayu(clspasarelas parent, Map _data) {
			this.parent = parent;
			this._data = _data;
		}

		clspasarelas parent;
		private Map _data;
		private String _referencecode = "";
		private String _currency = "";
		private int _value = 0;
		private String _emailaddress = "";
		private String _fullname = "";
		private String _description = "";
		private String _notifyurl = "";
		private String _ipaddress = "";
		private String _paymentmethod = "";
		private String _paymentcountry = "";
		private String _expirationdate = "";
		private Map _mp1 = null;
		private Map _merchant = null;
		private Map _tx_tax_return_base = null;
		private Map _tx_value = null;
		private Map _tx_tax = null;
		private Map _additionalvalues = null;
		private Map _extraparameters = null;
		private Map _buyer = null;
		private String _signature = "";
		private Map _order = null;
		private Map _transaction = null;
		private String _parametros = "";
		private httpjob _post = null;
		private Map _m = null;
		private String _code = "";
		private Map _transactionresponse = null;
		private Map _dataresult = null;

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
								state = 14;
								catchState = 13;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 13;
								_referencecode = BA.ObjectToString(_data.Get("cod_pedido"));
								_currency = BA.ObjectToString(_data.Get("moneda"));
								// Truncated to int the same way as in the PSE flow, so the
								// signature and TX_VALUE share one whole number.
								_value = (int) BA.ObjectToNumber(_data.Get("valor"));
								_emailaddress = BA.ObjectToString(_data.Get("correo"));
								// Here the name is built through SmartStringFormatter rather than
								// ObjectToString, giving text such as "A B" for the two parts.
								_fullname = Common.SmartStringFormatter("", _data.Get("nom")) + " "
										+ Common.SmartStringFormatter("", _data.Get("ape"));
								_description = BA.ObjectToString(_data.Get("description"));
								_notifyurl = BA.ObjectToString(_data.Get("url_confirm"));
								_ipaddress = BA.ObjectToString(_data.Get("ip"));
								_paymentmethod = BA.ObjectToString(_data.Get("metodo"));
								_paymentcountry = BA.ObjectToString(_data.Get("pais"));
								// Slashes become dashes and a fixed time is appended, so a value
								// in the form yyyy/MM/dd is sent as yyyy-MM-ddT06:00:00.
								_expirationdate = BA.ObjectToString(_data.Get("fecha_exp")).replace("/", "-") + "T06:00:00";
								_mp1 = new Map();
								_mp1.Initialize();
								_merchant = new Map();
								_merchant.Initialize();
								_merchant.Put("apiKey", parent.payuKeys.Get("apiKey"));
								_merchant.Put("apiLogin", parent.payuKeys.Get("apiLogin"));
								_tx_tax_return_base = new Map();
								_tx_tax_return_base.Initialize();
								_tx_tax_return_base.Put("currency", _currency);
								_tx_tax_return_base.Put("value", "0");
								_tx_value = new Map();
								_tx_value.Initialize();
								_tx_value.Put("currency", _currency);
								_tx_value.Put("value", _value);
								_tx_tax = new Map();
								_tx_tax.Initialize();
								_tx_tax.Put("currency", _currency);
								_tx_tax.Put("value", "0");
								_additionalvalues = new Map();
								_additionalvalues.Initialize();
								_additionalvalues.Put("TX_TAX_RETURN_BASE", _tx_tax_return_base.getObject());
								_additionalvalues.Put("TX_VALUE", _tx_value.getObject());
								_additionalvalues.Put("TX_TAX", _tx_tax.getObject());
								_extraparameters = new Map();
								_extraparameters.Initialize();
								_extraparameters.Put("COD_ORDEN", _referencecode);
								_buyer = new Map();
								_buyer.Initialize();
								_buyer.Put("emailAddress", _emailaddress);
								_buyer.Put("fullName", _fullname);
								_signature = "";
								// Same five-part signature as the PSE flow; the payment method is
								// not part of it.
								_signature = BA.ObjectToString(parent.payuKeys.Get("apiKey")) + "~"
										+ BA.ObjectToString(parent.payuKeys.Get("merchantId")) + "~" + _referencecode + "~"
										+ BA.NumberToString(_value) + "~" + _currency;
								_order = new Map();
								_order.Initialize();
								_order.Put("accountId", parent.payuKeys.Get("accountId"));
								_order.Put("signature", parent.hashText(_signature, true));
								_order.Put("description", _description);
								_order.Put("notifyUrl", _notifyurl);
								_order.Put("language", "es");
								_order.Put("referenceCode", _referencecode);
								_order.Put("additionalValues", _additionalvalues.getObject());
								_order.Put("buyer", _buyer.getObject());
								_transaction = new Map();
								_transaction.Initialize();
								_transaction.Put("ipAddress", _ipaddress);
								_transaction.Put("extraParameters", _extraparameters.getObject());
								_transaction.Put("paymentMethod", _paymentmethod);
								_transaction.Put("type", "AUTHORIZATION_AND_CAPTURE");
								_transaction.Put("paymentCountry", _paymentcountry);
								_transaction.Put("order", _order.getObject());
								_transaction.Put("expirationDate", _expirationdate);
								_mp1.Put("test", false);
								_mp1.Put("merchant", _merchant.getObject());
								_mp1.Put("language", "es");
								_mp1.Put("command", "SUBMIT_TRANSACTION");
								_mp1.Put("transaction", _transaction.getObject());
								_parametros = "";
								_parametros = base64._encodemap(_mp1, false);
								_parametros = _parametros.replace("[", "").replace("]", "");
								_post = new httpjob();
								_post._initialize(ba, "ApiPayu", parent);
								_post._poststring(parent._url_payu, _parametros);
								_post._getrequest().SetContentType("application/json; charset=utf-8");
								_post._getrequest().SetHeader("Accept", "application/json");
								Common.WaitFor("jobdone", ba, this, _post);
								state = 15;
								return;
							case 4:
								state = 7;
								if (Common.Not(_post._success)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo generar el pin de pago "
												+ Common.SmartStringFormatter("", parent._getgatewayname()) + ".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 7:
								state = 8;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								_code = BA.ObjectToString(_m.Get("code"));
								continue;
							case 8:
								state = 11;
								if (Common.Not(_code.equals("SUCCESS"))) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo generar el pin de pago "
												+ Common.SmartStringFormatter("", parent._getgatewayname()) + ".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _m.Get("error")) }));
								return;
							case 11:
								state = 14;
								_transactionresponse = new Map();
								_transactionresponse = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
										(Map.MyMap) _m.Get("transactionResponse"));
								_extraparameters = new Map();
								_extraparameters = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
										(Map.MyMap) _transactionresponse.Get("extraParameters"));
								_dataresult = new Map();
								_dataresult.Initialize();
								_dataresult.Put("err", false);
								_dataresult.Put("pin", _transactionresponse.Get("orderId"));
								_dataresult.Put("cod_pasarela", _transactionresponse.Get("transactionId"));
								// The link returned is the HTML receipt URL from
								// transactionResponse.extraParameters.
								_dataresult.Put("url", _extraparameters.Get("URL_PAYMENT_RECEIPT_HTML"));
								Common.ReturnFromResumableSub(this, _dataresult);
								return;
							case 13:
								state = 14;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo generar el pin de pago "
												+ Common.SmartStringFormatter("", parent._getgatewayname()) + ".\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 14:
								state = -1;
								catchState = 0;
								continue;
							case 15:
								state = 4;
								_post = (httpjob) result[0];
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
	 * State machine for getEpaycoToken. It returns the cached token when one exists, otherwise it
	 * logs in with Basic authentication on the shared job and stores the returned token.
	 */
	public static class ResumableSub_EpaycoToken extends BA.ResumableSub {
		public ResumableSub_EpaycoToken(clspasarelas parent) {
			this.parent = parent;
		}

		clspasarelas parent;
		private String _authorization = "";
		private String _unekeys = "";
		private httpjob _post = null;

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
								state = 14;
								catchState = 13;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 13;
								continue;
							case 4:
								// si ya hay token guardado se reutiliza
								state = 7;
								// The test only checks length, so any non-empty token, whatever
								// its age, is returned without contacting ePayco.
								if (Common.Not(parent._epayco_token.length() == 0)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[] { "err", false, "token", parent._epayco_token }));
								return;
							case 7:
								state = 8;
								// The login is a POST with an empty body; the credentials travel
								// only in the headers below.
								parent._post_g._poststring(parent._url_epayco_login, "");
								parent._post_g._getrequest().SetContentType("application/json");
								parent._post_g._getrequest().SetHeader("Accept", "application/json");
								parent._post_g._getrequest().SetHeader("ClientId",
										BA.ObjectToString(parent.epaycoKeys.Get("P_CUST_ID_CLIENTE")));
								_authorization = "";
								// PUBLIC_KEY and PRIVATE_KEY are joined by a colon and encoded
								// with base64._encodestring; keys "p" and "s" give "Basic "
								// followed by the encoding of "p:s".
								_unekeys = BA.ObjectToString(parent.epaycoKeys.Get("PUBLIC_KEY")) + ":"
										+ BA.ObjectToString(parent.epaycoKeys.Get("PRIVATE_KEY"));
								_authorization = "Basic " + base64._encodestring(_unekeys);
								parent._post_g._getrequest().SetHeader("Authorization", _authorization);
								Common.WaitFor("jobdone", ba, this, parent._post_g);
								state = 15;
								return;
							case 8:
								state = 11;
								if (Common.Not(_post._success)) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el token de acceso de la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 11:
								state = 14;
								// The token is cached before the result is returned, so later
								// ePayco calls skip the login. A reply without a token is an error.
								Object _tk = parent.parseJson(_post._getstring()).Get("token");
								if (_tk == null) {
									throw new Exception("Respuesta sin token.");
								}
								parent._epayco_token = BA.ObjectToString(_tk);
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[] { "err", false, "token", parent._epayco_token }));
								return;
							case 13:
								state = 14;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el token de acceso de la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 14:
								state = -1;
								catchState = 0;
								continue;
							case 15:
								state = 8;
								_post = (httpjob) result[0];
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
	 * State machine for listBranchesEpayco. It awaits the token, GETs payment/cash/entities and
	 * copies each entry's id and name into an {id, nom} map.
	 */
	public static class ResumableSub_SucuEpayco extends BA.ResumableSub {
		public ResumableSub_SucuEpayco(clspasarelas parent) {
			this.parent = parent;
		}

		clspasarelas parent;
		private Map _mptoken = null;
		private boolean _err = false;
		private String _url = "";
		private httpjob _post = null;
		private Map _m = null;
		private boolean _success = false;
		private List _l = null;
		private List _l2 = null;
		private Map _m2 = null;
		private BA.IterableList group23;
		private int index23;
		private int groupLen23;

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
								state = 22;
								catchState = 21;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 21;
								Common.WaitFor("complete", ba, this, parent.getEpaycoToken());
								state = 23;
								return;
							case 4:
								state = 7;
								if (_err) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, _mptoken);
								return;
							case 7:
								state = 8;
								_url = parent._url_epayco_apify + "payment/cash/entities";
								// A GET on the shared job, carrying the bearer token obtained in
								// case 3.
								parent._post_g._download(_url);
								parent._post_g._getrequest().SetContentType("application/json; charset=utf-8");
								parent._post_g._getrequest().SetHeader("Authorization", "Bearer " + parent._epayco_token);
								Common.WaitFor("jobdone", ba, this, parent._post_g);
								state = 24;
								return;
							case 8:
								state = 11;
								if (Common.Not(_post._success)) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								parent._epayco_token = "";
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el listado de sucursales f\u00edsicas para la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 11:
								state = 12;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								_success = BA.ObjectToBoolean(_m.Get("success"));
								continue;
							case 12:
								state = 15;
								if (Common.Not(_success)) {
									state = 14;
								}
								continue;
							case 14:
								state = 15;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el listado de sucursales f\u00edsicas para la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\ntitleResponse: "
												+ Common.SmartStringFormatter("", _m.Get("titleResponse")) }));
								return;
							case 15:
								state = 16;
								_l = new List();
								_l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("data"));
								_l2 = new List();
								_l2.Initialize();
								continue;
							case 16:
								state = 19;
								_m2 = new Map();
								group23 = _l;
								index23 = 0;
								groupLen23 = group23.getSize();
								state = 25;
								continue;
							case 18:
								state = 26;
								// Unlike the bank list, no entry is filtered out, so the result
								// has as many items as the reply's data array.
								_l2.Add(Common.createMap(new Object[] { "id", _m2.Get("id"), "nom", _m2.Get("name") }).getObject());
								continue;
							case 19:
								state = 22;
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[] { "err", false, "list", _l2.getObject() }));
								return;
							case 21:
								state = 22;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener el listado de sucursales f\u00edsicas para la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName) + ").\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 22:
								state = -1;
								catchState = 0;
								continue;
							case 23:
								state = 4;
								_mptoken = (Map) result[0];
								_err = BA.ObjectToBoolean(_mptoken.Get("err"));
								continue;
							case 24:
								state = 8;
								_post = (httpjob) result[0];
								continue;
							case 25:
								state = 19;
								if (index23 < groupLen23) {
									state = 18;
									_m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group23.Get(index23));
								}
								continue;
							case 26:
								state = 25;
								index23++;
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
	 * State machine for listBranchesPayu. It always requests GET_PAYMENT_METHODS first, then
	 * builds either the filtered cash list or the card-plus-banks list depending on _fis.
	 */
	public static class ResumableSub_SucuPayu extends BA.ResumableSub {
		public ResumableSub_SucuPayu(clspasarelas parent, boolean _fis) {
			this.parent = parent;
			this._fis = _fis;
		}

		clspasarelas parent;
		private boolean _fis;
		private Map _merchant = null;
		private Map _mp1 = null;
		private String _jsonstring = "";
		private httpjob _post = null;
		private Map _m = null;
		private String _code = "";
		private List _paymentmethods = null;
		private List _l = null;
		private Map _m2 = null;
		private int _id = 0;
		private Map _mpr = null;
		private boolean _err = false;
		private List _lb = null;
		private int _psecode = 0;
		private BA.IterableList group32;
		private int index32;
		private int groupLen32;
		private BA.IterableList group47;
		private int index47;
		private int groupLen47;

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
								state = 40;
								catchState = 39;
								state = 3;
								continue;
							case 3:
								state = 4;
								catchState = 39;
								_merchant = new Map();
								_merchant.Initialize();
								_merchant.Put("apiKey", parent.payuKeys.Get("apiKey"));
								_merchant.Put("apiLogin", parent.payuKeys.Get("apiLogin"));
								_mp1 = new Map();
								_mp1.Initialize();
								_mp1.Put("test", false);
								_mp1.Put("language", "es");
								_mp1.Put("command", "GET_PAYMENT_METHODS");
								_mp1.Put("merchant", _merchant.getObject());
								// The bracket stripping is applied right after conversion, so this
								// body must contain no arrays either.
								_jsonstring = base64._encodemap(_mp1, false).replace("[", "").replace("]", "");
								_post = new httpjob();
								_post._initialize(ba, "ApiPayu", parent);
								_post._poststring(parent._url_payu, _jsonstring);
								_post._getrequest().SetContentType("application/json; charset=utf-8");
								_post._getrequest().SetHeader("Accept", "application/json");
								_post._getrequest().SetHeader("Content-Length", "length");
								Common.WaitFor("jobdone", ba, this, _post);
								state = 41;
								return;
							case 4:
								state = 7;
								if (Common.Not(_post._success)) {
									state = 6;
								}
								continue;
							case 6:
								state = 7;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener la lista de sucursales f\u00edsicas de payu.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", _post._errormessage) }));
								return;
							case 7:
								state = 8;
								_m = new Map();
								_m = parent.parseJson(_post._getstring());
								_code = BA.ObjectToString(_m.Get("code"));
								continue;
							case 8:
								state = 11;
								if (Common.Not(_code.equals("SUCCESS"))) {
									state = 10;
								}
								continue;
							case 10:
								state = 11;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener la lista de sucursales f\u00edsicas de payu.\n"
												+ Common.SmartStringFormatter("", parent.vari._line)
												+ "\nEl servidor de la pasarela("
												+ Common.SmartStringFormatter("", parent.gatewayName)
												+ ") est\u00e1 ca\u00eddo." }));
								return;
							case 11:
								state = 12;
								_paymentmethods = new List();
								_paymentmethods = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("paymentMethods"));
								_l = new List();
								_l.Initialize();
								continue;
							case 12:
								// fisicas: medios en efectivo; en linea: tarjetas y bancos PSE
								state = 37;
								// _fis true walks the payment methods in cases 15 to 22; false
								// goes to case 24, which awaits a second request for the PSE banks
								// instead.
								if (_fis) {
									state = 14;
									continue;
								}
								state = 24;
								continue;
							case 14:
								state = 15;
								continue;
							case 15:
								state = 22;
								_m2 = new Map();
								group32 = _paymentmethods;
								index32 = 0;
								groupLen32 = group32.getSize();
								state = 42;
								continue;
							case 17:
								state = 18;
								_id = (int) BA.ObjectToNumber(_m2.Get("id"));
								continue;
							case 18:
								state = 21;
								// Only ids 34, 36 and 37 are kept; for example methods with ids
								// 10, 34, 35 and 37 give a list of two entries.
								switch (_id) {
									case 34:
									case 36:
									case 37:
										state = 20;
										break;
									default:
										break;
								}
								continue;
							case 20:
								state = 21;
								_l.Add(Common.createMap(new Object[] { "id", _m2.Get("id"), "nom", _m2.Get("description") })
										.getObject());
								continue;
							case 21:
								state = 43;
								continue;
							case 22:
								state = 37;
								continue;
							case 24:
								state = 25;
								// The bank list comes from listBanksPsePayu, a separate request
								// made after the payment-methods reply.
								Common.WaitFor("complete", ba, this, parent.listBanksPsePayu());
								state = 44;
								return;
							case 25:
								state = 28;
								if (_err) {
									state = 27;
								}
								continue;
							case 27:
								state = 28;
								// A failed bank request ends this sub with that sub's own err map.
								Common.ReturnFromResumableSub(this, _mpr);
								return;
							case 28:
								state = 29;
								// The card entry goes first, and its id is the text CARD, while
								// bank entries carry numeric ids.
								_l.Add(Common.createMap(new Object[] { "id", "CARD", "nom",
										"Tarjetas d\u00e9bito y cr\u00e9dito" }).getObject());
								_lb = new List();
								_lb = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _mpr.Get("list"));
								continue;
							case 29:
								state = 36;
								_m2 = new Map();
								group47 = _lb;
								index47 = 0;
								groupLen47 = group47.getSize();
								state = 45;
								continue;
							case 31:
								state = 32;
								_psecode = (int) BA.ObjectToNumber(_m2.Get("pseCode"));
								continue;
							case 32:
								state = 35;
								// Banks without a positive pseCode are skipped: entries with
								// pseCode 0 and 1022 give only the 1022 bank after the card entry.
								if (_psecode > 0) {
									state = 34;
								}
								continue;
							case 34:
								state = 35;
								_l.Add(Common.createMap(new Object[] { "id", _psecode, "nom", _m2.Get("description") })
										.getObject());
								continue;
							case 35:
								state = 46;
								continue;
							case 36:
								state = 37;
								continue;
							case 37:
								state = 40;
								// Both branches end here; the cash branch returns an empty list
								// when no method has one of the three ids.
								Common.ReturnFromResumableSub(this,
										Common.createMap(new Object[] { "err", false, "list", _l.getObject() }));
								return;
							case 39:
								state = 40;
								catchState = 0;
								Common.ReturnFromResumableSub(this, Common.createMap(new Object[] { "err", true, "msj",
										"No se pudo obtener la lista de sucursales f\u00edsicas de payu.\n"
												+ Common.SmartStringFormatter("", parent.vari._line) + "\n"
												+ Common.SmartStringFormatter("", Common.LastException(ba).getMessage()) }));
								return;
							case 40:
								state = -1;
								catchState = 0;
								continue;
							case 41:
								state = 4;
								_post = (httpjob) result[0];
								continue;
							case 42:
								state = 22;
								if (index32 < groupLen32) {
									state = 17;
									_m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group32.Get(index32));
								}
								continue;
							case 43:
								state = 42;
								index32++;
								continue;
							case 44:
								state = 25;
								_mpr = (Map) result[0];
								_err = BA.ObjectToBoolean(_mpr.Get("err"));
								continue;
							case 45:
								state = 36;
								if (index47 < groupLen47) {
									state = 31;
									_m2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group47.Get(index47));
								}
								continue;
							case 46:
								state = 45;
								index47++;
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
	 * Dispatcher behind getPhysicalBranches: PayU goes through listBranchesPayu with true and
	 * ePayco through listBranchesEpayco, and the chosen map is returned as is.
	 */
	public static class ResumableSub_SucursalesFisicas extends BA.ResumableSub {
		public ResumableSub_SucursalesFisicas(clspasarelas parent) {
			this.parent = parent;
		}

		clspasarelas parent;
		private Map _mpr = null;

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
						state = 6;
						// An unknown gateway name jumps to case 6 with _mpr still null.
						if (parent.gatewayName.equals("payu")) {
							state = 3;
							continue;
						}
						if (parent.gatewayName.equals("epayco")) {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						Common.WaitFor("complete", ba, this, parent.listBranchesPayu(true));
						state = 7;
						return;
					case 5:
						state = 6;
						Common.WaitFor("complete", ba, this, parent.listBranchesEpayco());
						state = 8;
						return;
					case 6:
						state = -1;
						Common.ReturnFromResumableSub(this, _mpr);
						return;
					case 7:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					case 8:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}

	/**
	 * Dispatcher behind getOnlineBranches: PayU goes through listBranchesPayu with false, and
	 * ePayco through its PSE bank list.
	 */
	public static class ResumableSub_SucursalesOnline extends BA.ResumableSub {
		public ResumableSub_SucursalesOnline(clspasarelas parent) {
			this.parent = parent;
		}

		clspasarelas parent;
		private Map _mpr = null;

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
						state = 6;
						if (parent.gatewayName.equals("payu")) {
							state = 3;
							continue;
						}
						if (parent.gatewayName.equals("epayco")) {
							state = 5;
						}
						continue;
					case 3:
						state = 6;
						Common.WaitFor("complete", ba, this, parent.listBranchesPayu(false));
						state = 7;
						return;
					case 5:
						state = 6;
						// For ePayco the online choices are the PSE banks alone; unlike the PayU
						// path, no card entry is added.
						Common.WaitFor("complete", ba, this, parent.listBanksPseEpayco());
						state = 8;
						return;
					case 6:
						state = -1;
						Common.ReturnFromResumableSub(this, _mpr);
						return;
					case 7:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					case 8:
						state = 6;
						_mpr = (Map) result[0];
						continue;
					default:
						continue;
				}
			}
		}
	}
}
