/*
 * Implements a java.sql.Driver for DB2 URLs. It registers itself with DriverManager when the class
 * loads and recognizes three URL shapes: jdbc:cdata:db2:, jdbc:db2:, and either of those preceded
 * by an alias from ProductRegistry. connect turns the URL tail and the caller's Properties into
 * one settings table. It normalizes names, can check them against a fixed set of known names,
 * fills in defaults from a property-definition cursor, lays the key/value pairs parsed from the
 * URL over the result, and then opens and wraps a core connection. getPropertyInfo builds the
 * DriverPropertyInfo list that tools show, either from an alias's definitions or from a fixed run
 * of property blocks valued from the URL, then from Properties, then from a built-in default. The
 * class's own fields hold only the shared alias array and the static runtimeKey, and every other
 * table is built afresh on each call.
 */
package SolsaFen;

import cdata.jdbc.db2.DB2Connection;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Declares no instance fields, so every instance behaves the same. Each connect or getPropertyInfo
 * call builds its own name sets, tables and property lists, and two calls share only the static
 * fields below.
 */
public class Db2Driver extends BaseDriver implements Driver {
	/**
	 * Refers to the same array as ProductRegistry.aliases, not a copy, so changes made there are
	 * seen here. Every loop in this class starts at index 1, so the entry at index 0 is never
	 * tried as a URL prefix.
	 */
	private static final String[] aliases = ProductRegistry.aliases;
	/**
	 * Public, static and mutable, so one assignment affects every connection opened afterwards by
	 * any instance. connect copies it into the rtk setting only when neither the Properties nor
	 * the URL gave a non-empty rtk, and a null here means nothing is added.
	 */
	public static String runtimeKey;

	static {
		// JDBC drivers register themselves when their class is loaded, as DriverManager's
		// service loading expects.
		try {
			// The constructor is declared to throw SQLException, so creating the instance and
			// registering it share one try block.
			DriverManager.registerDriver(new Db2Driver());
		} catch (SQLException e) {
			// Wrapping the SQLException makes the static initialization of this class fail. The
			// JVM then marks the class as unusable, and later references to it get
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * Takes no configuration of its own. All per-connection state is built inside connect and
	 * getPropertyInfo.
	 */
	public Db2Driver() throws SQLException {
		super();
    }
	
	/**
	 * Matching ignores case because the URL is lowercased first, and no text is needed after a
	 * prefix, so "jdbc:db2:" alone is accepted. The config flag blocks only the bare jdbc:db2:
	 * form, and the alias forms are accepted whatever the flag says. Example: with the flag unset,
	 * "JDBC:DB2:Server=h" lowercases to "jdbc:db2:server=h", fails the first test and returns true
	 * at the second.
	 */
	@Override
    public boolean acceptsURL(String url) throws SQLException {
		// The flag is read on every call, not cached, so a change to this config value takes
		// effect on the next acceptsURL or connect. Boolean.parseBoolean turns anything other than
		// a case-insensitive "true" into false, including the "false" used when the value is
		// missing.
		boolean useCDataPrefixOnly = Boolean.parseBoolean(PropertyUtils.getConfigValue("cdata.jdbc.useCDataPrefixOnly", "false"));
		// Null and empty URLs are rejected here, before the lowercasing step, which would throw on
		// null.
		if (url == null || url.isEmpty())
			return false;
		
		// Only this local copy is lowercased. Callers keep the original URL, and connect later
		// cuts the tail from the original so that values keep their case.
		url = url.toLowerCase();
		if (url.startsWith("jdbc:cdata:db2:")) return (true);
		if (!useCDataPrefixOnly && url.startsWith("jdbc:db2:")) return (true);
		// For an alias a, the URL must begin with a:jdbc:cdata:db2: or a:jdbc:db2:. Both forms are
		// checked for each alias in array order, and the first match returns true.
		for (int i = 1; i < aliases.length; i++) {
			if (url.startsWith(aliases[i] + ":" + "jdbc:cdata:db2:")) return (true);
			if (url.startsWith(aliases[i] + ":" + "jdbc:db2:")) return (true);
		}
		
        return (false);
	}
	
	/**
	 * Returns a new list on every call, so connect may extend its own set from it without
	 * affecting later calls. The names are already lowercase and free of spaces and underscores,
	 * which is the form connect normalizes caller names into. "serialization.format" keeps its dot
	 * because normalization strips only spaces and underscores. connect uses the list twice: to
	 * widen the validation set, and to copy matching Properties entries into the settings with no
	 * default.
	 */
	private static ArrayList<String> getKnownPropertyNames() {
		ArrayList<String> results = new ArrayList<String>();
		results.add("allownormalizebitasbool");
		results.add("allowreadonlycolumnsinupdate");
		results.add("appendzerosuffixtodecimal");
		results.add("booleanasbit");
		results.add("booleancolumnsize");
		results.add("cachecommandtimeout");
		results.add("cachedbhaspoolingenabled");
		results.add("cacheoptions");
		results.add("cacheschema");
		results.add("cachestatusconnection");
		results.add("cachestatusprovider");
		results.add("cachetransactionsize");
		results.add("charset");
		results.add("checkpromptmode");
		results.add("class");
		results.add("clientculture");
		results.add("connecttimeout");
		results.add("contentbidiformatstr");
		results.add("convertdatetimetogmt");
		results.add("culture");
		results.add("customizeddefaultcatalogname");
		results.add("customizeddefaultschemaname");
		results.add("customizedlog");
		results.add("datestringformat");
		results.add("datetimestringformat");
		results.add("dbtable");
		results.add("decimalroundingmode");
		results.add("defaultbinarysize");
		results.add("defaultcolumnsize");
		results.add("defaultdecimalprecision");
		results.add("defaultdecimalscale");
		results.add("defaultlongvarcharcolumnsize");
		results.add("defaulttimestampscale");
		results.add("disabletelemetry");
		results.add("driver");
		results.add("driverconfigonly");
		results.add("emptydatevalue");
		results.add("enabledscripttypes");
		results.add("enableexecspschemaonlyquery");
		results.add("enableloosecriteriaevaluation");
		results.add("enablemultipesyncs");
		results.add("enablepowerbicriteriamodifier");
		results.add("encalgo");
		results.add("enciv");
		results.add("enckey");
		results.add("enckeylen");
		results.add("excludeembeddedschemas");
		results.add("executestoredprocforschema");
		results.add("fetchsize");
		results.add("hideconnectionstringinlog");
		results.add("hidecustomerdatainexceptions");
		results.add("hideproperties");
		results.add("identifierquotestring");
		results.add("ignoretypeerrors");
		results.add("ignoretypes");
		results.add("includespresultcolumns");
		results.add("includesynonyms");
		results.add("invariantdecimalstring");
		results.add("jar");
		results.add("javatruststorepassword");
		results.add("javatruststorepath");
		results.add("javatruststoreprovider");
		results.add("javatruststoretype");
		results.add("jdbcdriverclassname");
		results.add("jdbcurl");
		results.add("logprefix");
		results.add("maxbinarysize");
		results.add("maxkeycolumnsize");
		results.add("maxprecision");
		results.add("maxthreads");
		results.add("metadatabidiformatstr");
		results.add("metadatasources");
		results.add("minimumdatetime");
		results.add("oauthencryptkey");
		results.add("odadriverclass");
		results.add("odajndiname");
		results.add("odapassword");
		results.add("odapropertyconfigid");
		results.add("odaurl");
		results.add("odauser");
		results.add("oemkey");
		results.add("pli");
		results.add("preferreddateformats");
		results.add("preferredtimeformats");
		results.add("preloaddatalocation");
		results.add("prompt");
		results.add("providerpermissions");
		results.add("pwd");
		results.add("query");
		results.add("querycache");
		results.add("queryenginemode");
		results.add("refreshmetadataonschemadiscovery");
		results.add("remarksreporting");
		results.add("replaceinvaliddateswithnull");
		results.add("replaceinvalidtypeswithnull");
		results.add("replaceinvalidvalueswithnull");
		results.add("replicateignoredeletederrors");
		results.add("replicateinterval");
		results.add("replicatestartdate");
		results.add("reportmetadataexceptions");
		results.add("returncatalog");
		results.add("returnschema");
		results.add("returnviewsastables");
		results.add("schemacacheduration");
		results.add("selectmethod");
		results.add("serialization.format");
		results.add("setbigstringtryclob");
		results.add("sqldbmsname");
		results.add("sslcert");
		results.add("sslenabledprotocols");
		results.add("supportaccesslinkedmode");
		results.add("supportenhancedsql");
		results.add("supportnativedatatype");
		results.add("supportscatalogsintabledefinitions");
		results.add("supportsschemasintabledefinitions");
		results.add("testpooledconnection");
		results.add("throwskeynotfound");
		results.add("timestringformat");
		results.add("transactionasbatch");
		results.add("uid");
		results.add("url");
		results.add("usecacheinaccesslinkedmode");
		results.add("usecolumnlabelascolumnname");
		results.add("useinternalsecurityapi");
		results.add("useplatformsslvalidator");
		results.add("username");
		results.add("validatestoredprocedureparameters");
		results.add("webservertimeout");
		return results;
	}
	
	/**
	 * Returns null for a URL that acceptsURL rejects, as the java.sql.Driver contract expects, so
	 * DriverManager can offer the URL to other drivers. Otherwise it works in three stages. It
	 * takes the connection-string tail and any alias definitions from the URL, merges the caller's
	 * Properties with definition defaults, and then lays the URL pairs over them and opens the
	 * connection. Errors in the first two stages propagate as thrown, and only the last stage
	 * converts failures through ConnectionHelper.toSQLException.
	 */
	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return (null);
		
		// Union of the driver-specific names listed here and the shared names from
		// getKnownPropertyNames. A HashSet is used so repeated names collapse and lookups are by
		// exact string. It serves only as the reference set handed to validatePropertyName.
		HashSet<String> knownPropertyNames = new HashSet<String>();
		knownPropertyNames.add("allowpreparedstatement");
		knownPropertyNames.add("alternateservers");
		knownPropertyNames.add("authscheme");
		knownPropertyNames.add("autocache");
		knownPropertyNames.add("batchsize");
		knownPropertyNames.add("browsableschemas");
		knownPropertyNames.add("cacheconnection");
		knownPropertyNames.add("cachedriver");
		knownPropertyNames.add("cachelocation");
		knownPropertyNames.add("cachemetadata");
		knownPropertyNames.add("cachetolerance");
		knownPropertyNames.add("charbitdataasstring");
		knownPropertyNames.add("charbitdataccsid");
		knownPropertyNames.add("connectionlifetime");
		knownPropertyNames.add("connectonopen");
		knownPropertyNames.add("database");
		knownPropertyNames.add("dblocale");
		knownPropertyNames.add("defaultisolationlevel");
		knownPropertyNames.add("firewallpassword");
		knownPropertyNames.add("firewallport");
		knownPropertyNames.add("firewallserver");
		knownPropertyNames.add("firewalltype");
		knownPropertyNames.add("firewalluser");
		knownPropertyNames.add("ignorecase");
		knownPropertyNames.add("kerberoskdc");
		knownPropertyNames.add("kerberoskeytabfile");
		knownPropertyNames.add("kerberosspn");
		knownPropertyNames.add("kerberosuser");
		knownPropertyNames.add("location");
		knownPropertyNames.add("logfile");
		knownPropertyNames.add("logmodules");
		knownPropertyNames.add("maxlogfilecount");
		knownPropertyNames.add("maxlogfilesize");
		knownPropertyNames.add("maxrows");
		knownPropertyNames.add("offline");
		knownPropertyNames.add("other");
		knownPropertyNames.add("password");
		knownPropertyNames.add("poolidletimeout");
		knownPropertyNames.add("poolmaxsize");
		knownPropertyNames.add("poolminsize");
		knownPropertyNames.add("poolwaittime");
		knownPropertyNames.add("port");
		knownPropertyNames.add("querypassthrough");
		knownPropertyNames.add("readonly");
		knownPropertyNames.add("rtk");
		knownPropertyNames.add("schema");
		knownPropertyNames.add("server");
		knownPropertyNames.add("sshauthmode");
		knownPropertyNames.add("sshclientcert");
		knownPropertyNames.add("sshclientcertpassword");
		knownPropertyNames.add("sshclientcertsubject");
		knownPropertyNames.add("sshclientcerttype");
		knownPropertyNames.add("sshpassword");
		knownPropertyNames.add("sshport");
		knownPropertyNames.add("sshserver");
		knownPropertyNames.add("sshserverfingerprint");
		knownPropertyNames.add("sshuser");
		knownPropertyNames.add("sslservercert");
		knownPropertyNames.add("switchmode");
		knownPropertyNames.add("switchstrategy");
		knownPropertyNames.add("tables");
		knownPropertyNames.add("timeout");
		knownPropertyNames.add("truncatestring");
		knownPropertyNames.add("useconnectionpooling");
		knownPropertyNames.add("user");
		knownPropertyNames.add("usessh");
		knownPropertyNames.add("usessl");
		knownPropertyNames.add("verbosity");
		knownPropertyNames.add("views");
		
		// Kept in a variable because it is needed again after the definitions loop, to copy common
		// names from the Properties into settings.
		ArrayList<String> commonNames = getKnownPropertyNames();
		for (String commonName : commonNames) {
			knownPropertyNames.add(commonName);
		}
		
		// definitions stays null unless an alias prefix matches. That null later decides both
		// whether Properties values go straight into settings and which definition set supplies
		// defaults. connectionString stays empty for a URL that is exactly a prefix, such as
		// "jdbc:db2:", because each branch needs text after its prefix and the alias loop then
		// finds no match.
		PropertyDefinitions definitions = null;
		String connectionString = "";
		boolean configOnly = false;
		// The config form must be tested before the plain jdbc:cdata:db2: form because it also
		// begins with that prefix, and otherwise the tail would start with "config:". Matching
		// uses the lowercased URL while substring cuts the original, so the tail keeps the
		// caller's case, and the prefix length is the same either way. Example:
		// "jdbc:cdata:db2:config:Server=h" gives connectionString "Server=h" and configOnly true.
		if (url.toLowerCase().startsWith("jdbc:cdata:db2:config:")) {
			connectionString = url.substring("jdbc:cdata:db2:config:".length());
			configOnly = true;
		} else if (url.toLowerCase().startsWith("jdbc:cdata:db2:") && url.length() > "jdbc:cdata:db2:".length()) {
			connectionString = url.substring("jdbc:cdata:db2:".length());
		} else if (url.toLowerCase().startsWith("jdbc:db2:") && url.length() > "jdbc:db2:".length()) {
			connectionString = url.substring("jdbc:db2:".length());
		} else {
			// Reached for alias URLs and for URLs that are exactly jdbc:cdata:db2: or jdbc:db2:.
			// In the second case no alias matches and connectionString stays empty.
			String lowerURL = url.toLowerCase();
			for (int i = 1; i < aliases.length; i++) {
				// For each alias, the bare-prefix form is tried before the jdbc:cdata:db2: form.
				// Because of the break, the first alias that matches wins, and that alias also
				// picks the property definitions used for defaults.
				String plainPrefix = aliases[i] + ":" + "jdbc:db2:";
				String cdataPrefix = aliases[i] + ":" + "jdbc:cdata:db2:";
				if (lowerURL.startsWith(plainPrefix)) {
					connectionString = url.substring(plainPrefix.length());
					definitions = ProductRegistry.getDefinitions(aliases[i]);
					break;
				}
				if (lowerURL.startsWith(cdataPrefix)) {
					connectionString = url.substring(cdataPrefix.length());
					definitions = ProductRegistry.getDefinitions(aliases[i]);
					break;
				}
			}
		}
		
		// The novalidation: marker is matched case-sensitively on the tail, after the prefix has
		// been removed. Example: "jdbc:db2:novalidation:Server=h" leaves connectionString
		// "Server=h" and turns name validation off for both the Properties and the URL pairs.
		boolean validate = true;
		if (connectionString.startsWith("novalidation:")) {
			validate = false;
			connectionString = connectionString.substring("novalidation:".length());
		}
		
		// normalized holds the caller's Properties under normalized names and is later handed to
		// ConnectionInfo. settings is what the core connection is opened with. rawSettings
		// collects every value the caller supplied, from Properties or the URL, but never
		// definition defaults.
		Properties normalized = new Properties();
		Hashtable settings = new Hashtable();
		Hashtable rawSettings = new Hashtable();
		// The whole Properties and defaults merge runs only when this lookup returns null.
		// Otherwise settings and rawSettings start empty, and only the URL pairs and the rtk and
		// config entries reach the core connection.
		if (ProviderManager.getInstance().lookup(connectionString) == null) {
			// Iterates the Properties keys, not stringPropertyNames, so each key is cast to String
			// and values are read as raw objects with get.
			for (Iterator<Object> it = info.keySet().iterator(); it.hasNext();) {
				String originalName = (String) it.next();
				// Spaces are removed and the name is lowercased. Underscores are then removed as
				// well unless the lowercased name begins with _persist_. Example: "Use SSL"
				// becomes "usessl" and "Max_Rows" becomes "maxrows", while "_Persist_Key" becomes
				// "_persist_key", keeps its underscores and skips validation.
				String name = originalName.replace(" ", "").toLowerCase();
				if (!name.startsWith("_persist_")) {
					name = name.replace("_", "");
					if (validate)
						validatePropertyName(knownPropertyNames, name.toLowerCase());
				}
				// The value object is stored as it is, not as a string, so non-string values such
				// as an InputStream survive in normalized and rawSettings. If two caller names
				// normalize to the same name, whichever the iteration reaches later replaces the
				// earlier one.
				normalized.put(name, info.get(originalName));
				rawSettings.put(name, info.get(originalName));
				// Only for alias URLs is every Properties entry copied straight into settings. For
				// other URLs, an entry reaches settings only through the definitions loop or the
				// common-name loop below.
				if (definitions != null)
					putConvertedValue(settings, name, normalized.get(name));
			}
			
			// productSpecific records whether the alias's own definitions are in use. With the
			// generic jdbc set, only its common rows are applied.
			boolean productSpecific = true;
			if (definitions == null) {
				definitions = ProductRegistry.getDefinitions("jdbc");
				productSpecific = false;
			}
			// Thrown outside the try below, so this SQLException reaches the caller without going
			// through ConnectionHelper.toSQLException.
			if (definitions == null)
				throw new SQLException("No property definitions found for product: jdbc");
			while (definitions.next()) {
				// the generic jdbc definitions only contribute their common entries
				if (!productSpecific && !definitions.isCommon())
					continue;
				// Each definition row gives the property name in field 0 and a default in field 3.
				// putPropertyValue stores the caller's value under the lowercased name if
				// normalized has it, and the default otherwise. The definitions object is a cursor
				// advanced by next(), so this loop walks it once.
				putPropertyValue(settings, definitions.getField(0), normalized, definitions.getField(0).toLowerCase(), definitions.getField(3));
			}
			// Common names get a null default, so a common setting enters settings only when the
			// caller supplied it. Example: a Properties entry "Fetch Size" normalizes to
			// "fetchsize" and is copied here.
			for (String commonName : commonNames) {
				putPropertyValue(settings, commonName, normalized, commonName.toLowerCase(), null);
			}
		}
		
		try {
			// The tail goes through ConnectionHelper.resolveConnectionString before parsing. The
			// resolved string, not the original tail, is what the core connection receives.
			String resolved = ConnectionHelper.resolveConnectionString(connectionString);
			Hashtable<String, String> parsed = PropertyParser.parse(resolved);
			Enumeration<String> keys = parsed.keys();
			while (keys.hasMoreElements()) {
				String originalName = keys.nextElement();
				// URL values are trimmed and Properties values are not.
				String value = parsed.get(originalName).trim();
				// URL names get the same normalization as Properties names, so "Use_SSL" in the
				// URL and "usessl" in the Properties refer to one setting.
				String name = originalName.replace(" ", "").toLowerCase();
				if (!name.startsWith("_persist_")) {
					name = name.replace("_", "");
					if (validate)
						validatePropertyName(knownPropertyNames, name.toLowerCase());
				}
				// These puts come after the Properties merge, so a URL pair replaces any caller
				// value or definition default with the same normalized name. URL values are always
				// stored as trimmed strings.
				settings.put(name, value);
				rawSettings.put(name, value);
			}
			// Checked after the URL pairs, so an rtk given in either the Properties or the URL
			// takes priority over the static runtimeKey. An rtk that is present but empty is
			// replaced.
			if (runtimeKey != null && (settings.get("rtk") == null || settings.get("rtk").toString().isEmpty()))
				settings.put("rtk", runtimeKey);
			// Set last, so a config: URL forces driverconfigonly to "true" even when the caller
			// passed another value for it.
			if (configOnly)
				settings.put("DriverConfigOnly".toLowerCase(), "true");
			
			// settings carries the merged values, with defaults, that the core connection uses.
			// rawSettings carries only what the caller supplied. The same "JDBC Driver" label is
			// passed for every connection opened here.
			CoreConnection core = ProviderManager.getInstance().open("JDBC Driver", resolved, settings, rawSettings);
			DB2Connection connection = new DB2Connection(core);
			// The ConnectionInfo of the new connection records this driver together with the
			// normalized Properties, and the URL as the caller gave it rather than the resolved
			// string.
			ConnectionInfo connectionInfo = ConnectionHelper.getConnectionInfo(connection);
			connectionInfo.setDriver(this, normalized);
			connectionInfo.setUrl(url);
			return (connection);
		} catch (Exception e) {
			// Any failure while resolving, parsing or opening, checked or unchecked, is converted
			// here, so this stage surfaces only SQLException to the caller.
			throw ConnectionHelper.toSQLException(e);
		}
	}
	
	@Override
	public int getMajorVersion() {
		// Together with getMinorVersion, this reports the driver version as 25.0.
		return 25;
	}
	
	@Override
	public int getMinorVersion() {
		return 0;
	}
	
	/**
	 * Unlike connect, this method does not call acceptsURL, and it reads Properties only by exact
	 * lowercase keys. Alias URLs return that alias's definitions directly. Other URLs return a
	 * fixed list in the order of the blocks below, each property valued from the URL if the URL
	 * names it, else from info, else from a built-in default.
	 */
	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
			throws SQLException {
		// A null info is replaced so that the getProperty calls below return their defaults
		// instead of throwing.
		if (info == null)
			info = new Properties();
		String connectionString = "";
		// Same prefix order as in connect, and the tail is cut from the original URL so values
		// keep their case.
		if (url.toLowerCase().startsWith("jdbc:cdata:db2:") && url.length() > "jdbc:cdata:db2:".length()) {
			connectionString = url.substring("jdbc:cdata:db2:".length());
		} else if (url.toLowerCase().startsWith("jdbc:db2:") && url.length() > "jdbc:db2:".length()) {
			connectionString = url.substring("jdbc:db2:".length());
		} else {
	    	String lowerURL = url.toLowerCase();
			for (int i = 1; i < aliases.length; i++) {
				// An alias URL skips URL parsing entirely. The result comes only from that alias's
				// definition rows and ignores both the URL pairs and info.
				if (lowerURL.startsWith(aliases[i] + ":" + "jdbc:db2:")
						|| lowerURL.startsWith(aliases[i] + ":" + "jdbc:cdata:db2:"))
					return describeProperties(ProductRegistry.getDefinitions(aliases[i]));
			}
		}
		
		Hashtable<String, String> urlProperties = new Hashtable<String, String>();
		// Parsing is limited to the plain and jdbc:cdata:db2: forms. For any other URL,
		// urlProperties stays empty and every value below comes from info or its default. Failures
		// while resolving or parsing are rethrown as SQLException.
		if (url != null && (url.toLowerCase().startsWith("jdbc:db2:") || url.toLowerCase().startsWith("jdbc:cdata:db2:"))) {
		try {
			urlProperties = PropertyParser.parse(ConnectionHelper.resolveConnectionString(connectionString));
		} catch (Exception e) {
			throw ConnectionHelper.toSQLException(e);
		}}

		// Maps a normalized name to a ConnectionProperty built from a URL pair with required false
		// and no description or choices. The blocks below fill in those fields when they find
		// their own key.
		Hashtable<String, ConnectionProperty> dictionary = new Hashtable<String, ConnectionProperty>();
		
		{
			Enumeration<String> e = urlProperties.keys();
			while(e.hasMoreElements())
			{
				String key = e.nextElement();
				String value = urlProperties.get(key).trim();
		    	// Keys are stored with spaces removed and in lowercase. The blocks below look them
		    	// up by lowercase name, and a hit replaces the info-or-default value for that
		    	// property.
		    	dictionary.put(key.replace(" ", "").toLowerCase(), new ConnectionProperty(key, value, false, null, null));
			}
		}
	    
		// These shared variables are reassigned by every block. The value read from info is used
		// only when the URL did not name that property.
		ArrayList<ConnectionProperty> connectionPropertiesList = new ArrayList<ConnectionProperty>();
		String key;
		String k;
		String description;
		String[] choices;
		boolean required;
		String value;
		ConnectionProperty property;
		
		// Every block follows this pattern. The info lookup uses the lowercase key exactly, so a
		// Properties entry named "AuthScheme" or "auth scheme" is not found here and the default
		// is shown, unlike in connect. A URL entry found in dictionary is reused with its URL
		// value, and its name is reset to the canonical spelling. URL keys that no block looks up
		// never reach the result.
		key = "AuthScheme";
		value = info.getProperty("authscheme","USRIDPWD");
		description = "Specifies the scheme for authenticating to DB2.";
		// Splitting the comma list gives the allowed values, four here. A block with no choices
		// splits the empty string, which Java returns as a one-element array holding "", so the
		// length-one test below turns it into null.
		choices = "USRIDPWD,EUSRIDPWD,IBMIAMAuth,KERBEROS".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			// The length-one test also applies to a list with a single real value, so such a
			// property would be reported with no choices at all.
			property.choices = choices.length == 1 ? null : choices;
		} else {
			// When the URL did not name the property, a new entry is created whose value is the
			// info value or the default read above.
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		// Every block appends exactly one entry, so the result has one element per block whether
		// or not the URL or info mentioned that property.
		connectionPropertiesList.add(property);
		
		key = "Server";
		value = info.getProperty("server","");
		description = "The name of the DB2 server.";
		choices = "".split(",");
		// Server, Port, Database, User and Password are the only blocks that set required to true.
		// Every other block sets it to false.
		required = true;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Port";
		// Defaults are strings even for numeric properties, so the port shown is the text "50000"
		// unless info or the URL gives another.
		value = info.getProperty("port","50000");
		description = "The port used to connect to the server hosting the DB2 database.";
		choices = "".split(",");
		required = true;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Database";
		value = info.getProperty("database","");
		description = "The name of the DB2 database.";
		choices = "".split(",");
		required = true;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "User";
		value = info.getProperty("user","");
		description = "A database user.";
		choices = "".split(",");
		required = true;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Password";
		value = info.getProperty("password","");
		description = "The user's password.";
		choices = "".split(",");
		required = true;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "UseSSL";
		// Boolean properties get a plain string default such as "false" and no choices list, so
		// they reach the result as free text rather than as a two-value choice.
		value = info.getProperty("usessl","false");
		description = "This field sets whether SSL is enabled.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "AlternateServers";
		value = info.getProperty("alternateservers","");
		description = "This property allows you to specify multiple servers in addition to the one configured in Server and Port . Specify both a server name and port; separate servers with a comma.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "DefaultIsolationLevel";
		value = info.getProperty("defaultisolationlevel","read_uncommitted");
		description = "This property specifies the isolation level applied to the connection.";
		// Five allowed values, and the default read_uncommitted is one of them. A URL or info
		// value is shown as given, without being checked against the list.
		choices = "no_commit,read_uncommitted,read_comitted,repeatable_read,serializable".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "KerberosKDC";
		value = info.getProperty("kerberoskdc","");
		description = "Identifies the Kerberos Key Distribution Center (KDC) service used to authenticate the user. (SPNEGO or Windows authentication only).";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "KerberosSPN";
		value = info.getProperty("kerberosspn","");
		description = "Identifies the service principal name (SPN) for the Kerberos Domain Controller.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "KerberosUser";
		value = info.getProperty("kerberosuser","");
		description = "Confirms the principal name for the Kerberos Domain Controller, which uses the format host/user@realm.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "KerberosKeytabFile";
		value = info.getProperty("kerberoskeytabfile","");
		description = "Identifies the Keytab file containing your pairs of Kerberos principals and encrypted keys.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSLServerCert";
		value = info.getProperty("sslservercert","");
		description = "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHAuthMode";
		value = info.getProperty("sshauthmode","Password");
		description = "The authentication method used when establishing an SSH Tunnel to the service.";
		// Three choices with "Password" as the default. The default is written exactly as it
		// appears among the choices.
		choices = "None,Password,Public_Key".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHClientCert";
		value = info.getProperty("sshclientcert","");
		description = "A certificate to be used for authenticating the SSHUser.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHClientCertPassword";
		value = info.getProperty("sshclientcertpassword","");
		description = "The password of the SSHClientCert key if it has one.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHClientCertSubject";
		// The default subject is the literal "*" string, shown as it is when neither info nor the
		// URL sets it.
		value = info.getProperty("sshclientcertsubject","*");
		description = "The subject of the SSH client certificate.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHClientCertType";
		value = info.getProperty("sshclientcerttype","PEMKEY_FILE");
		description = "The type of SSHClientCert private key.";
		// Twelve comma-separated kinds, so choices is kept. The default PEMKEY_FILE appears among
		// them.
		choices = "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHServer";
		value = info.getProperty("sshserver","");
		description = "The SSH server.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHPort";
		value = info.getProperty("sshport","22");
		description = "The SSH port.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHUser";
		value = info.getProperty("sshuser","");
		description = "The SSH user.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHPassword";
		value = info.getProperty("sshpassword","");
		description = "The SSH password.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SSHServerFingerprint";
		value = info.getProperty("sshserverfingerprint","");
		description = "The SSH server fingerprint.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "UseSSH";
		value = info.getProperty("usessh","false");
		description = "Whether to tunnel the DB2 connection over SSH. Use SSH.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "FirewallType";
		value = info.getProperty("firewalltype","NONE");
		description = "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.";
		// Four choices, with NONE as the default shown when neither info nor the URL sets a value.
		choices = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "FirewallServer";
		value = info.getProperty("firewallserver","");
		description = "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "FirewallPort";
		// Default port text "0", kept as a string like every other default.
		value = info.getProperty("firewallport","0");
		description = "Specifies the TCP port to be used for a proxy-based firewall.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "FirewallUser";
		value = info.getProperty("firewalluser","");
		description = "Identifies the user ID of the account authenticating to a proxy-based firewall.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "FirewallPassword";
		value = info.getProperty("firewallpassword","");
		description = "Specifies the password of the user account authenticating to a proxy-based firewall.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Logfile";
		value = info.getProperty("logfile","");
		description = "Specifes the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Verbosity";
		value = info.getProperty("verbosity","1");
		description = "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "LogModules";
		value = info.getProperty("logmodules","");
		description = "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "MaxLogFileSize";
		// The default "100MB" is a size with a unit, not a plain byte count, and it is passed on
		// as text.
		value = info.getProperty("maxlogfilesize","100MB");
		description = "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "MaxLogFileCount";
		value = info.getProperty("maxlogfilecount","-1");
		description = "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Location";
		// Each doubled backslash in the Java literal is a single backslash in the default shown,
		// and the %APPDATA% token is passed through unexpanded here.
		value = info.getProperty("location","%APPDATA%\\CData\\DB2 Data Provider\\Schema");
		description = "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "BrowsableSchemas";
		value = info.getProperty("browsableschemas","");
		description = "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Tables";
		value = info.getProperty("tables","");
		description = "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Views";
		value = info.getProperty("views","");
		description = "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "AutoCache";
		value = info.getProperty("autocache","false");
		description = "Specifies whether the content of tables targeted by SELECT queries is automatically cached to the specified cache database.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CacheDriver";
		value = info.getProperty("cachedriver","");
		description = "The driver class of a JDBC driver. The specified driver is used to connect to the target database for all caching operations.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CacheConnection";
		value = info.getProperty("cacheconnection","");
		description = "Specifies the connection string for the specified cache database.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CacheLocation";
		// Same literal rules as Location: doubled backslashes become single ones and %APPDATA% is
		// not expanded by this method.
		value = info.getProperty("cachelocation","%APPDATA%\\CData\\DB2 Data Provider");
		description = "Specifies the path to the cache when caching to a file.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CacheTolerance";
		// Default tolerance text "600", reported as a string.
		value = info.getProperty("cachetolerance","600");
		description = "Notes the tolerance, in seconds, for stale data in the specified cache database. Requires AutoCache to be set to True.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Offline";
		value = info.getProperty("offline","false");
		description = "Gets the data from the specified cache database instead of live DB2 data.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CacheMetadata";
		value = info.getProperty("cachemetadata","false");
		description = "Determines whether the provider caches table metadata to a file-based cache database.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "AllowPreparedStatement";
		// Defaults keep their written capitalization, so this one is "True" while others in this
		// method are "false" or "False".
		value = info.getProperty("allowpreparedstatement","True");
		description = "Prepare a query statement before its execution.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CharBitDataAsString";
		value = info.getProperty("charbitdataasstring","False");
		description = "A Boolean value used to indicate whether parameters, result data, and schema information for iDB2CharBitData and iDB2VarCharBitData objects are treated as String values or as Byte array values.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "CharBitDataCcsid";
		value = info.getProperty("charbitdataccsid","-1");
		description = "An Int32 value used to indicate which CCSID is used to translate iDB2CharBitData and iDB2VarCharBitData types when the CharBitDataAsString property is set to true. This property is ignored when CharBitDataAsString is set to false.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "TruncateString";
		value = info.getProperty("truncatestring","False");
		description = "This property specifies whether to truncate characters when INSERT or UPDATE is executed with a string that exceeds the column size.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Schema";
		value = info.getProperty("schema","");
		description = "The schema used by default.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "BatchSize";
		// Default batch size text "0", reported as a string.
		value = info.getProperty("batchsize","0");
		description = "Specifies the maximum number of rows included in each batch submitted during batch operations. To submit the entire batch as a single request, set BatchSize to 0 .";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "ConnectionLifeTime";
		value = info.getProperty("connectionlifetime","0");
		description = "Specifies the maximum lifetime of a connection in seconds. When the specified time elapses, the provider closes the connection.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "ConnectOnOpen";
		value = info.getProperty("connectonopen","false");
		description = "Specifies whether the provider establishes a connection to DB2 immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "DBLocale";
		value = info.getProperty("dblocale","");
		description = "This property specifies what Charset/Encoding will be used to parse table data.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "IgnoreCase";
		value = info.getProperty("ignorecase","false");
		description = "Specifies whether to ignore case in SQL identifiers.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "MaxRows";
		value = info.getProperty("maxrows","-1");
		description = "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Other";
		value = info.getProperty("other","");
		description = "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "PoolIdleTimeout";
		value = info.getProperty("poolidletimeout","60");
		description = "Specifies the maximum idle time, in seconds, that a connection can remain in the pool before being closed.  Requires UseConnectionPooling=True.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "PoolMaxSize";
		value = info.getProperty("poolmaxsize","100");
		description = "Specifies the maximum number of connections allowed in the connection pool.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "PoolMinSize";
		value = info.getProperty("poolminsize","1");
		description = "Specifies the minimum number of connections to be maintained in the connection pool at all times.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "PoolWaitTime";
		value = info.getProperty("poolwaittime","60");
		description = "Specifies the maximum number of seconds a connection request waits for an available connection in the pool. If the wait exceeds this time, an error is returned.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "QueryPassthrough";
		value = info.getProperty("querypassthrough","true");
		description = "This option passes the query to the DB2 server as is.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Readonly";
		value = info.getProperty("readonly","false");
		description = "Toggles read-only access to DB2 from the provider.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		// The value shown comes only from info or the URL. The static runtimeKey that connect
		// falls back on is not consulted here.
		key = "RTK";
		value = info.getProperty("rtk","");
		description = "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SwitchMode";
		value = info.getProperty("switchmode","Failover");
		description = "This property allows you to specify a switching mode to select a server from AlternateServers as the active server.";
		// Three choices, with Failover as the default.
		choices = "None,Failover,LoadBalance".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "SwitchStrategy";
		value = info.getProperty("switchstrategy","Sequence");
		description = "This property allows you to specify a switching strategy to select a server from AlternateServers as the active server.";
		// Three choices, with Sequence as the default.
		choices = "Sequence,Random,BestResponse".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		key = "Timeout";
		value = info.getProperty("timeout","60");
		description = "Specifies the maximum time, in seconds, that the provider waits for a server response before throwing a timeout error.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		// Last block. The returned array keeps insertion order, from AuthScheme first to
		// UseConnectionPooling last.
		key = "UseConnectionPooling";
		value = info.getProperty("useconnectionpooling","False");
		description = "Enables the connection pooling feature, which allows the provider to reuse existing connections instead of creating new ones for each request.";
		choices = "".split(",");
		required = false;
		k = key.toLowerCase();
		if (dictionary.containsKey(k)) {
			property = dictionary.get(k);
			property.description = description;
			property.name = key;
			property.required = required;
			property.choices = choices.length == 1 ? null : choices;
		} else {
			property = new ConnectionProperty(key, value, required, description, choices.length == 1 ? null : choices);
		}
		connectionPropertiesList.add(property);
		
		// Copies each ConnectionProperty into a DriverPropertyInfo in list order. Only the
		// reported names are changed on the way.
		ArrayList<DriverPropertyInfo> propList = new ArrayList<DriverPropertyInfo>();
		for (int i = 0; i < connectionPropertiesList.size(); i++) {
			ConnectionProperty p = connectionPropertiesList.get(i);
			String pName = p.name;
			// Only User and Password get a trailing space, giving "User " and "Password ". A
			// caller that passes those names back to connect still reaches the user and password
			// settings, because connect strips spaces when normalizing names.
			if (pName.equalsIgnoreCase("user"))
				pName += " ";
			else if (pName.equalsIgnoreCase("password"))
				pName += " ";
			propList.add(createPropertyInfo(pName, p.value, p.required, p.description, p.choices));
		}
		
		return propList.toArray(new DriverPropertyInfo[0]);
	}
	
	/**
	 * Walks the definition cursor once and turns each row into a DriverPropertyInfo. Field 0 is
	 * the name, field 3 the value, field 5 the description, field 6 the required flag and field 4
	 * the comma-separated choices.
	 */
	private DriverPropertyInfo[] describeProperties(PropertyDefinitions prop) {
		ArrayList<DriverPropertyInfo> propList = new ArrayList<DriverPropertyInfo>();
		while (prop.next()) {
			String choiceList = prop.getField(4);
			// Choices are split only when field 4 contains a comma. "A,B" gives two choices, while
			// "A" or an empty field gives null. required is true only when field 6 equals "true"
			// ignoring case.
			propList.add(createPropertyInfo(prop.getField(0), prop.getField(3), prop.getField(6).equalsIgnoreCase("true"), prop.getField(5), choiceList.indexOf(",") > -1 ? choiceList.split(",") : null));
		}
		return propList.toArray(new DriverPropertyInfo[propList.size()]);
	}
	
	/**
	 * Copies one entry from info into dictionary under name. A present InputStream is stored as an
	 * object, any other present value as its toString. An absent name gets defaultValue if it is
	 * non-null and no entry otherwise. Example: a row with default "60" and no caller value stores
	 * "60".
	 */
	private static void putPropertyValue(Hashtable dictionary, String key, Properties info, String name, String defaultValue) {
		Object value = info.get(name);
		// CustomizedLog is handled apart from the rest. It is copied only when present, keeps its
		// raw object, and never receives a default.
		if (PropertyUtils.namesMatch("CustomizedLog", name)) {
			if (info.containsKey(name)) dictionary.put(name, value);
		} else if (value instanceof InputStream)
			dictionary.put(name, value);
		else if (info.containsKey(name))
			dictionary.put(name, value.toString());
		else if (defaultValue != null)
			dictionary.put(name, defaultValue);
	}
	
	/**
	 * Stores an InputStream as an object and any other value as its toString, so an Integer 5 from
	 * Properties becomes "5".
	 */
	private static void putConvertedValue(Hashtable dictionary, String key, Object value) {
		if (value instanceof InputStream)
			dictionary.put(key, value);
		else
			dictionary.put(key, value.toString());
	}
	
	/**
	 * The DriverPropertyInfo is created with a null value and filled in afterwards; a null value
	 * stays null.
	 */
	private DriverPropertyInfo createPropertyInfo(String name, String value, boolean required, String description, String[] choices) {
		DriverPropertyInfo prop = new DriverPropertyInfo(name, null);
		prop.value = value;
		prop.required = required;
		prop.description = description;
		prop.choices = choices;
		return prop;
	}
	
	@Override
	public boolean jdbcCompliant() {
		// Reports this driver as not JDBC compliant to any caller that asks.
		return false;
	}
	
	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	/**
	 * Mutable holder that getPropertyInfo uses between parsing and output. Its fields are public
	 * because the property blocks overwrite name, description, required and choices on entries
	 * taken from the URL before the final loop copies them into DriverPropertyInfo.
	 */
	class ConnectionProperty {
		public String name;
		public String value;
		public boolean required;
		public String description;
		public String[] choices;
		
		public ConnectionProperty(String name, String value, boolean required, String description, String[] choices) {
			this.name = name;
			this.value = value;
			this.required = required;
			this.description = description;
			this.choices = choices;
		}
	}

}
