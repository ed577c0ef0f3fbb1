/*
 * Collects the fixed values the ad SDK reads: endpoint addresses, content-provider URIs, the short
 * key names used in ad requests and ad-response JSON, numeric and string codes for devices,
 * networks, ad categories and media types, and tuning numbers such as thresholds, timeouts and
 * sizes. Related values are grouped in nested interfaces whose companion objects hold const vals,
 * so callers write Constants.Group.NAME and the compiler copies the value into the calling code.
 * Enums carry a string payload where the wire text differs from the entry name. The run-time
 * exceptions are the mutable shouldWriteLogInFile and the non-const LIBRARY_VERSION.
 * SupportedMimeTypes.contains is the only function written here.
 */
package com.galsavik.jioads.util

/**
 * A Kotlin object is initialised on first use of a non-const member, so reading a const val does
 * not load it, but reading shouldWriteLogInFile does.
 */
object Constants {
    const val BPID_APPNAME : String = "YOUR_BPID_APP_NAME"

    const val STB_BPID_APP_NAME  : String = "YOUR_STB_BPID_APP_NAME"


    /**
     * As a compile-time constant this text is embedded in the class files of every reader as well
     * as here, so changing it requires rebuilding those readers too.
     */
    const val STB_BPID_API_KEY : String = "YOUR_STB_BPID_API_KEY"
    @JvmField var shouldWriteLogInFile : Boolean = false
    /**
     * A const Boolean lets the compiler fold branches that test it, so flipping it only takes
     * effect in code rebuilt after the change.
     */
    const val isSSAILoggingEnabled : Boolean = true
    /**
     * The product is computed in Int and then widened to Long; 86,400,000 fits below the Int limit
     * of about 2.147 billion, but a longer span such as 30 days (2,592,000,000) would overflow
     * unless one factor were written as a Long.
     */
    const val ONE_DAY : Long = 24 * 60 * 60 * 1000 // 86400000
    /**
     * 1536 is 1024 + 512, i.e. one and a half times 1024.
     */
    const val DEFAULT_URL_SIZE : Int = 1536 // 1.5KB
    /**
     * Has the same value as DEFAULT_URL_SIZE but is a separate constant, so changing one leaves
     * the other as it is.
     */
    const val DEFAULT_ERROR_CHUNK_SIZE : Int = 1536 // 1.5KB
    /**
     * The text starts with the percent sign and has no leading space, so appending it to "20"
     * gives "20% Off".
     */
    const val OFFER_TEXT : String = "% Off"
    /**
     * Wrapping the example above in LEFT_BRACKET and RIGHT_BRACKET gives "(20% Off)".
     */
    const val LEFT_BRACKET : String = "("
    const val RIGHT_BRACKET : String = ")"
    /**
     * Local file names paired with OMSDK_JS_URL and TARGETING_JS_URL; the OM name differs from the
     * last segment of its URL, so the stored file name is not taken from the address.
     */
    const val OMSDK_JS_FILE_NAME   = "OmSdkJs.js"
    const val TARGETING_JS_FILE_NAME   = "TargetingValidator.js"
    /**
     * The square-bracket token is plain text and nothing in this object replaces it; other
     * addresses here use a brace token and an angle-bracket token, so each needs its own
     * substitution.
     */
    const val VMAP_CUSTOM_TRACKER_JSON_URL : String = "https://cdn.adserver.example/customvmap/[CID].json"

    const val OM_PARTNER_NAME = "ExampleAds"

    /**
     * These three are Int counts, not durations; the redirection limit is one higher than the
     * fallback limit, and each can be changed without affecting the others.
     */
    const val VIDEO_AD_SELECTION_THRESHOLD : Int = 2
    const val WRAPPER_REDIRECTION_THRESHOLD : Int = 6
    const val WRAPPER_FALLBACK_THRESHOLD : Int = 5

    /**
     * The values carry no unit of their own; the reader supplies it, and the JS targeting
     * operation gets one unit more than the UID fetch.
     */
    const val UID_FETCH_OPERATION_TIMEOUT : Long = 2
    const val JS_TARGETTING_OPERATION_TIMEOUT : Long = 3

    /**
     * The video value is twice the display value; both are Long so they can be compared with Long
     * clock values without conversion.
     */
    const val VIEWABLE_TIME_DISPLAY_AD  : Long = 1000
    const val VIEWABLE_TIME_VIDEO_AD : Long = 2000
    /**
     * Whole-number percentages; the native value is one tenth of the default.
     */
    const val IMPRESSION_FIRING_PERC_DEFAULT : Int = 50
    const val IMPRESSION_FIRING_PERC_NATIVE : Int = 5
    const val IS_AJIO_CLICK_ENABLED : Boolean = false

    const val MEDIATION : String = "Mediation"

    const val PLACEHOLDER_PGM_ID : String = "pid"
    const val PLACEHOLDER_PGM_MEDIA : String = ""
    /**
     * These three action names share the pgm_ prefix in snake case, unlike the two- and
     * three-letter request keys below.
     */
    const val PGM_LOAD_AD : String = "pgm_load_ad"
    const val PGM_PLACEHOLDER_CAMPAIGN  : String = "pgm_placeholder_campaign"
    const val PGM_ADD_PLACEHOLDER  : String = "pgm_add_placeholder"

    const val JIO_STORE_CONTENT_URI_PART : String = "content://com.jiostore.contentprovider.DataProvider/cte"
    /**
     * The two push-service URIs differ only in their authority and end in the same /cte path as
     * the store URI above.
     */
    const val JIOADS_PUSH_ADSERVICE_CONTENT_URI : String = "content://com.galsavik.stbadservice.SubscriberIdProvider/cte"
    const val JIOADS_PUSH_ADSERVICE_CONTENT_URI2 : String = "content://com.galsavik.stbpushservice.SubscriberIdProvider2/cte"

    /**
     * Nested interface used only as a namespace; its companion constant can be used in annotations
     * and when branches because it is a compile-time value.
     */
    interface LogTags {
        companion object {
            const val TAG: String = "merc"
        }
    }

    interface SDKUrls {
        companion object {
            /**
             * The brace token is literal text in the address and is not filled in here.
             */
            const val TRACKER_URL: String = "https://cdn.adserver.example/cfg/adsTracker/{tracker}.json"
            const val TRACKER_URL_SIT : String = ""
            /**
             * Base endpoints come in production, SIT, staging and dev variants told apart by name
             * suffix; the VMAP and multi-ad families below repeat the same four-way pattern with
             * different script paths.
             */
            const val BASE_URL_MERCURY_PRODUCTION: String = "https://adserver.example/delivery/api.php"
            const val BASE_URL_MERCURY_SIT: String = ""
            const val BASE_URL_MERCURY_STAGING: String = ""
            const val BASE_URL_MERCURY_DEV: String = ""
            const val MERCURY_CONVERSION_TRIGGER_PROD: String = "https://conversion.adserver.example/delivery/cn.php"
            const val MERCURY_CONVERSION_TRIGGER_STG: String = ""
            const val BASE_URL_MERCURY_PRODUCTION_VMAP: String = "https://adserver.example/delivery/vapi.php"
            const val BASE_URL_MERCURY_SIT_VMAP: String = ""
            const val BASE_URL_MERCURY_STAGING_VMAP: String = ""
            const val BASE_URL_MERCURY_DEV_VMAP: String = ""
            const val MULTI_AD_BASE_URL_PROD : String = "https://adserver.example/delivery/mapi.php"
            const val MULTI_AD_BASE_URL_SIT : String = ""
            const val MULTI_AD_BASE_URL_STAGING : String = ""
            const val MULTI_AD_BASE_URL_DEV : String = ""
            /**
             * The address ends with a slash, so a path segment appended directly forms the full
             * address; adding another leading slash would double it.
             */
            const val CDN_SLOT_DETAILS_URL: String = "https://cdn.adserver.example/preprodprism/"

            /**
             * The angle-bracket token is plain text; the three ERROR_CODE LiST endpoints are this
             * same address with a fixed package segment already in place of the token.
             */
            const val CDN_ERROR_LOGGING: String = "https://cdn.adserver.example/an/<PACKAGE_NAME>/err.gif"


            const val CDN_SLOT_DETAILS_URL_STG: String = ""
            const val BPID_FILLSTATUS_URL: String = "https://beacon.adserver.example/beacon/anb.gif"
            const val FTTH_NETWORK_CHECK_URL: String = "http://api.operator.example/ftth/v1/network/check"
            const val MOBILE_BPID_URL: String = "http://api.operator.example/v2/users/me"

            const val STB_BPID_URL: String = "http://api.operator.example/ftth/v2/users/me"
            /**
             * Ends with a slash, so whatever is appended becomes the last path segment.
             */
            const val JIO_NUDGE_URL: String = "https://recommendations.operator.example/v1/get_likes/"

            // ERROR_CODE LiST ENDPOINTS

            const val CDN_ERROR_LOGGING_AN_TV: String = "https://cdn.adserver.example/an/com.galsavik.media.stb.ondemand.atv/err.gif"
            /**
             * The segment in the STB address is the same text as one of the PackageName entries,
             * so renaming that package requires editing both strings.
             */
            const val CDN_ERROR_LOGGING_FIRETV: String = "https://cdn.adserver.example/an/com.galsavik.media.stb.ondemand.firetv/err.gif"
            const val CDN_ERROR_LOGGING_STB: String = "https://cdn.adserver.example/an/com.galsavik.media.stb.ondemand/err.gif"


            /**
             * The last path segment here is not the same as OMSDK_JS_FILE_NAME, unlike the
             * targeting pair below, whose URL ends in exactly the local file name.
             */
            const val OMSDK_JS_URL  : String = "https://cdn.adserver.example/om/omsdk-js-1.3.36/Service/omsdk-v1.js"

            const val TARGETING_JS_URL  : String = "https://cdn.adserver.example/mdt/TargetingValidator.js"

            const val MASTER_CONFIG_SIT_URL = ""
            const val MASTER_CONFIG_STG_URL = ""
            const val MASTER_CONFIG_DEV_URL = ""
            /**
             * Ends with a slash like CDN_SLOT_DETAILS_URL, so the config file name is appended
             * without a separator.
             */
            const val MASTER_CONFIG_PROD_URL = "https://cdn.adserver.example/cfg/an/"


        }
    }

    interface SDKVersion {
        companion object {
            /**
             * Unlike the other grouped values this is a plain val, so callers read it at run time
             * through the companion object instead of having it inlined.
             */
            val LIBRARY_VERSION = "AN-1.28.3"
        }
    }

    /**
     * The three codes are 1, 2 and 4; no code here has the value 3, and a device type outside
     * these three has no name in this group.
     */
    interface DeviceType {
        companion object {
            const val DEVICE_TYPE_MOBILE = 1
            const val DEVICE_TYPE_TABLET = 2
            const val DEVICE_TYPE_STB = 4
        }
    }

    /**
     * Compared with plain string equality, a header value that carries parameters such as ";
     * charset=UTF-8" does not match these values.
     */
    interface ContentTypes {
        companion object {
            const val HTML: String = "text/html"
            const val XHTML: String = "application/xhtml+xml"
            const val XML: String = "application/xml"
            const val JSON: String = "application/json"
        }
    }

    /**
     * Dotted Android package names; any match against them is an exact, case-sensitive string
     * comparison, and several share a prefix and differ only in their last segments.
     */
    interface PackageName {
        companion object {
            const val JPM_PRE_PROD: String = "com.galsavik.bapp.pp"
            const val JPM_SIT: String = "com.galsavik.bapp.sit"
            const val JPM_PROD: String = "com.galsavik.bapp"
            const val JIO_VOOT: String = "com.tv.v18.viola"
            const val JIO_VOOT_TV: String = "com.viacom18.tv.voot"
            const val JIO_VOOT_TV_JC: String = "com.galsavik.media.stb.ondemand"
            const val JIO_VOOT_MOBILE: String = "com.galsavik.media.ondemand"
            const val JIO_TV_MOBILE: String = "com.galsavik.jioplay.tv"
            const val JIO_HALO_TV: String = "com.galsavik.halotv"
            const val YUPP_TV: String = "com.yupptv.androidtv"
            const val JIO_GAMES: String = "com.galsavik.jiogames"
            const val JIO_GAMES_STB: String = "com.jiostb.jiogames"
            const val JIO_PAGES: String = "com.galsavik.web"
            const val JIO_STB_SCREENSAVER: String = "com.galsavik.stb.screensaver"
            const val JIO_TV_PLUS: String = "com.galsavik.media.stb.ondemand.patchwall"
        }
    }

    /**
     * Query-parameter names for the ad request; several start with the META_KEY prefix while
     * others are bare two- or three-letter keys.
     */
    interface AdRequestParameterKeys {
        companion object {
            const val GEO_TIME_STAMP = "gts"
            const val AD_SEQUENCE = "seq"
            const val CB_STRING: String = "cb"
            const val ADREQS: String = "adreqs"
            const val ADRES: String = "adres"

            const val IS_PREBUID_APP: String = "pb"
            const val SDK_VERSION: String = "vr"
            const val DEVICE_MODEL = "md_dvm"
            const val DEVICE_BRAND = "md_dvb"
            /**
             * DEVICE_MODEL, DEVICE_BRAND, SERIAL_ID, HOUR, MINUTE, OS_Ver and NETWORK_TYPE all
             * begin with this prefix; prefixing META_KEYS.City would give "md_ci".
             */
            const val META_KEY = "md_"
            const val LOCALE = "lc"
            const val SERIAL_ID: String = "md_srid"
            const val USER_AGENT = "ua"
            const val SCREEN_HEIGHT = "sh"
            const val SCREEN_WIDTH = "sw"
            const val APP_VERSION: String = "av"
            const val BANNER_SIZE: String = "bz"
            const val APZ: String = "apz"
            const val SUPPORTED_BANNER_SIZE: String = "sbz"
            const val CONTENT_VIDEO_LENGHT = "cvl"
            const val CONTENT_AD_QUEPOINTS = "cue"
            const val APP_ID: String = "appid"
            const val APP_PACKAGE: String = "ai"
            const val FS: String = "fs"
            const val DEVICE_TYPE: String = "dt"
            /**
             * UE_URL has the same text as AdDataKeys.CGI_URLS and AdDataKeys.SSAI_URLS, so the key
             * alone does not tell these groups apart.
             */
            const val UE: String = "ue"
            const val UE_URL: String = "urls"
            const val TE: String = "te"
            const val PACKAGE_ADDED: String = "pa"
            const val PACKAGE_REMOVED: String = "pr"
            const val CHILD_PACKAGE: String = "aic"

            /**
             * PM_MIN_DURATION and PM_MAX_DURATION use the same text as AdDataKeys.P_MIN_DURATION
             * and P_MAX_DURATION, so request and response name these durations alike.
             */
            const val PM_AD: String = "pmad"
            const val PM_MIN_DURATION: String = "pmnd"
            const val PM_MAX_DURATION: String = "pmxd"

            const val FUNCTION_SUPPORT: String = "fn"
            const val HOUR: String =  "md_hr"
            const val MINUTE: String =   "md_min"

            const val SIM_OPERATOR: String =   "so"
            const val NETWORK_OPERATOR: String =   "no"
            const val OS_Ver: String =   "md_osv"
            const val NETWORK_TYPE: String =   "md_nt"
            const val SIM_SERIAL_NUMBER: String =   "sn"
            const val DEVICE_ORIENTATION: String =   "ao"
            /**
             * These are only key names; no hashing happens in this object.
             */
            const val SHA1IMSI: String =  "s1i"
            const val SHA2IMSI: String =   "s2i"

            const val M_NC: String = "nc"
            const val M_CC: String = "cc"
            const val M_CCB: String = "ccb"

            /**
             * Different keys from DEVICE_MODEL and DEVICE_BRAND above, so the two pairs name
             * separate fields even though they describe the same device data.
             */
            const val M_DEVICE_MODEL: String = "mn"
            const val M_DEVICE_BRAND: String = "br"

            const val M_DATE_TIME: String = "trq"
            const val M_LATITUDE: String = "la"
            const val M_LONGITUDE: String = "lo"
            const val M_Accuracy: String = "acc"
            const val M_ADV_ID: String = "ifa"
            const val M_LIMIT_AD_TRACKING: String = "lt"
            const val M_OPERATING_SYSTEM: String = "os"
            const val M_ZONE_ID: String = "asi"
            const val M_VMAP_ZONE_ID: String = "vmi"
            const val TV: String = "tv"
            const val M_ID_TYPE: String = "idtype"

            const val LOCATION_AREA_CODE: String = "lac"
            const val CELL_SITE_ID: String = "ce"
            const val CGI: String = "cgi"
            /**
             * Unlike its neighbours this key is in camel case, so it must be matched with that
             * exact spelling.
             */
            const val DEFAULT_CGI: String = "defaultCGI"
            const val SGL: String = "kr2v2"
            /**
             * OS_VERSION ("osv") and OS_Ver ("md_osv") are different keys; the second carries the
             * META_KEY prefix.
             */
            const val OS_VERSION: String = "osv"
            const val TIME_ZONE: String = "tz"

            const val CREATIVE_ID: String = "creativeId"
            const val MOL_IMPRESSION_ID: String = "mol_impression_id"

            const val CONNECTION_USED: String = "ap"


            const val PRISM_SLOT_ID: String = "slt"
            const val PRISM_VIDEO_TIMER_MARKER: String = "vtm"
            const val PRISM_CONTENT_ID: String = "cci"
            const val PRISM_PRIMARY_CONTENT_ID: String = "pci"
            const val PRISM_IMAGE_SIZE: String = "csz"
            const val PRISM_WARMUP: String = "wu"

            const val SUBSCRIBERID: String = "uid"

            const val ICID: String = "icid"

            /**
             * ERROR_CODE and ERROR_CODE_1 are different keys, one upper-case word and one
             * two-letter code.
             */
            const val ERROR_CODE = "ERRORCODE"
            const val ERROR_CODE_1: String = "ec"


            const val LEFTOVER_DURATION: String = "lod"


        }
    }


        interface META_KEYS {
        companion object {
            const val Actor: String = "act"
            const val Age: String = "ag"
            const val App_Version: String = "avr"
            const val Channel_ID: String = "chid"
            const val Channel_Name: String = "chnm"
            const val City: String = "ci"
            const val Content_ID: String = "ctid"
            const val Content_Title: String = "cttitle"
            const val Content_Type: String = "ctype"
            const val Country: String = "co"
            const val Gender: String = "gn"
            const val Genre: String = "gnr"
            /**
             * The values sent under this key are the strings in KIDS_PROTECTED, "1" or "0".
             */
            const val Is_Kids_Protected: String = "iskp"
            const val Keywords: String = "kwrds"
            const val Language: String = "lang"
            const val Language_of_Article: String = "loa"
            const val Objects: String = "obj"
            const val Page_Category: String = "pcat"
            const val Pincode: String = "pc"
            const val Placement_Name: String = "pln"
            const val Section_Category: String = "scat"
            const val Show_Name: String = "shnm"
            const val State: String = "st"
            const val Vendor: String = "vnm"
        }
    }

    /**
     * Each value repeats its entry name, so name and value agree today; renaming an entry changes
     * its name but not the text sent.
     */
    enum class GENDER ( val value: String) {
        MALE("MALE"),
        FEMALE("FEMALE"),
        OTHER("OTHER")
    }

    /**
     * The values are the strings "1" and "0", not Int or Boolean, so comparisons must be made
     * against strings.
     */
    enum class KIDS_PROTECTED(val value: String) {
        YES("1"),
        NO("0")
    }

    interface UrlSchemes {
        companion object {
            /**
             * The scheme is stored without its trailing colon, which is how a parsed URI reports
             * its scheme.
             */
            const val INTENT: String = "intent"
        }
    }


    /**
     * Each method is derived from DEPRECATED_GET_OR_POST (-1): GET is 0, POST 1, and so on up to
     * PATCH at 7; changing the base shifts every code.
     */
    interface HTTPMethod {
        companion object {
            const val DEPRECATED_GET_OR_POST = -1
            const val GET = HTTPMethod.DEPRECATED_GET_OR_POST + 1
            const val POST = HTTPMethod.DEPRECATED_GET_OR_POST + 2
            const val PUT = HTTPMethod.DEPRECATED_GET_OR_POST + 3
            const val DELETE = HTTPMethod.DEPRECATED_GET_OR_POST + 4
            const val HEAD = HTTPMethod.DEPRECATED_GET_OR_POST + 5
            const val OPTIONS = HTTPMethod.DEPRECATED_GET_OR_POST + 6
            const val TRACE = HTTPMethod.DEPRECATED_GET_OR_POST + 7
            const val PATCH = HTTPMethod.DEPRECATED_GET_OR_POST + 8
        }
    }

    /**
     * The codes are strings "1" to "7", so a comparison with an Int such as 5 never matches;
     * WIFI_TYPE and IS_LAN_TYPE are separate codes.
     */
    interface NetworkParams {
        companion object {
            const val WIFI_TYPE: String = "1"
            const val CARRIER_TYPE: String = "2"
            const val IS_2G_TYPE: String = "3"
            const val IS_3G_TYPE: String = "4"
            const val IS_4G_TYPE: String = "5"
            const val IS_5G_TYPE: String = "6"
            const val IS_LAN_TYPE: String = "7"
        }
    }

    /**
     * Mobile and TV each have five entries while tablet has only 2G and 3G; TV uses the same value
     * for 5G and WiFi, and no unit is attached to these numbers.
     */
    interface MaxBitRate {
        companion object {
            const val MAX_BITRATE_FOR_MOBILE_IN_2G = 64
            const val MAX_BITRATE_FOR_MOBILE_IN_3G = 128
            const val MAX_BITRATE_FOR_MOBILE_IN_4G = 500
            const val MAX_BITRATE_FOR_MOBILE_IN_5G = 1200
            const val MAX_BITRATE_FOR_MOBILE_IN_WIFI = 640

            const val MAX_BITRATE_FOR_TABLET_IN_2G = 128
            const val MAX_BITRATE_FOR_TABLET_IN_3G = 160

            const val MAX_BITRATE_FOR_TV_IN_2G = 160
            const val MAX_BITRATE_FOR_TV_IN_3G = 320
            const val MAX_BITRATE_FOR_TV_IN_4G = 2000
            const val MAX_BITRATE_FOR_TV_IN_5G = 3500
            const val MAX_BITRATE_FOR_TV_IN_WIFI = 3500
        }
    }

    /**
     * Codes 0, 1 and 2 in a dense range starting at zero.
     */
    interface ResponseType {
        companion object {
            const val RESPONSE_JSON = 0
            const val RESPONSE_VAST = 1
            const val RESPONSE_HTML = 2
        }
    }

    /**
     * The codes are distinct but not contiguous or sorted: 1 and then 5 through 12, with nothing
     * at 2, 3 or 4.
     */
    interface AdCategory {
        companion object {
            const val VIDEO_INTERSTITIAL = 1
            const val NATIVE_INTERSTITIAL = 6
            const val REWARDED_INTERSTITIAL = 9
            const val HTML_INTERSTITIAL  = 12
            const val NATIVE_BANNER = 7
            const val NATIVE_BILLBOARD = 8
            const val VIDEO_INSTREAM = 5
            const val AUDIO_INSTREAM = 11
            const val DYNAMIC_DISPLAY = 10
        }
    }

    interface NativeAdType {
        companion object {
            const val Jio_ADTYPE: String = "Jio"
            const val Jio_ADMOB_UNIFIED_AD: String = "UNIFIED_AD"
        }
    }

    /**
     * Bundle-style keys for image byte arrays; each key ends in ByteArray so it cannot clash with
     * the URL keys in AdDataKeys.
     */
    interface NativeAssetByteArrayKeys {
        companion object {
            const val ICON_KEY: String = "iconByteArray"
            const val MAIN_IMAGE_KEY: String = "mainImageByteArray"
            const val MEDIUM_IMAGE_KEY: String = "mediumImageByteArray"
            const val CUSTOM_IMAGE_KEY: String = "customImageByteArray"
        }
    }


    /**
     * HTTP treats header names as case-insensitive, but a plain String comparison against these
     * values does not, so the differing capitalisation of entries matters there.
     */
    enum class ResponseHeaderKeys(val responseHeader : String) {
        ACCEPT_ENCODING("accept-encoding"),
        Content_Type("Content-Type"),
        Jio_ADS_MED("med"),
        JIO_DATA("X-Jio-Data")
    }

    /**
     * Event names are camel case where multi-word, and matching them is case-sensitive, so
     * "firstQuartile" differs from "FirstQuartile".
     */
    interface VastTrackingEvents {
        companion object {
            const val EVENT_IMPRESSION = "impression"
            const val EVENT_VIEWABLE_IMPRESSION = "viewableImpression"
            const val EVENT_CLICK = "click"
            const val EVENT_CLOSE  = "close"
            const val EVENT_START = "start"
            const val EVENT_FIRST_QUARTILE = "firstQuartile"
            const val EVENT_MID_QUARTILE = "midpoint"
            const val EVENT_THIRD_QUARTILE = "thirdQuartile"
            const val EVENT_COMPLETE = "complete"
            const val EVENT_FULLSCREEN = "fullscreen"
            const val EVENT_EXIT_FULLSCREEN = "exitFullscreen"
            const val EVENT_PAUSE = "pause"
            const val EVENT_RESUME = "resume"
            const val EVENT_SKIP = "skip"

            const val EVENT_MUTE = "mute"
            const val EVENT_UNMUTE = "unmute"
        }
    }

    /**
     * Snake-case keys, a different style from the short request keys.
     */
    interface VideoAdParameters {
        companion object {
            const val CLOSE_DELAY: String = "close_delay"
            const val SCREEN_ORIENTATION: String = "screen_orientation"
            const val VIDEO_URL: String = "video_url"
        }
    }

    /**
     * IMAGE needs two fifths of what VIDEO does; no unit is attached to either number.
     */
    interface MemorySizeRequired {
        companion object {
            const val IMAGE = 20
            const val VIDEO = 50
        }
    }
    /**
     * IMAGE starts with a capital letter and the other two do not; on a case-sensitive file system
     * changing that case names a different directory.
     */
    interface DirectoryName {
        companion object {
            const val IMAGE: String = "JioImage"
            const val VIDEO: String = "jioVideo"
            const val AUDIO: String = "jioAudio"
        }
    }

    /**
     * Single-letter codes; the same kind of value is sent under the "ao" key in the request and
     * ad-data groups.
     */
    interface OrientationType {
        companion object {
            const val PORTRAIT: String = "p"
            const val LANDSCAPE: String = "l"
            const val ADAPTIVE: String = "a"
        }
    }

    /**
     * Codes start at 1, so 0 has no name here.
     */
    interface AdVisibility {
        companion object {
            const val INVISIBLE = 1
            const val VISIBLE = 2
        }
    }

    /**
     * Widths and heights in the same unit: mobile 320x50, tablet 728x90, billboard 300x250; the
     * native icon is one square edge of 48.
     */
    interface AdSize {
        companion object {
            const val MOBILE_BANNER_WIDTH = 320
            const val MOBILE_BANNER_HEIGHT = 50

            const val TABLET_BANNER_WIDTH = 728
            const val TABLET_BANNER_HEIGHT = 90

            const val BILLBOARD_WIDTH = 300
            const val BILLBOARD_HEIGHT = 250

            const val NATIVE_ICON_SIZE = 48
        }
    }


    /**
     * Codes are held as strings, so they can be put straight into text but compare unequal to Int
     * codes such as 100.
     */
    interface VastErrorCode {
        companion object {
            const val VAST_XML_PARSING_ERROR: String = "100"
            const val VAST_SCHEMA_VALIDATION_ERROR: String = "101"
            const val VAST_RESPONSE_VERSION_NOT_SUPPORTED_ERROR: String = "102"
            const val VIDEO_PLAYER_EXPECTED_DIFFERENT_TYPE_ERROR: String = "200"
            const val WRAPPER_ERROR: String = "300"
            const val VAST_REDIRECT_TIMEOUT_REACHED_ERROR: String = "301"
            const val EMPTY_VAST_RESPONSE_ERROR: String = "303"
            const val MEDIA_FILE_NOT_FOUND_ERROR: String = "401"
            const val MEDIA_DOWNLOADING_TIMEOUT_ERROR: String = "402"
            const val MEDIA_FILE_DISPLAY_ERROR: String = "405"
        }
    }

    interface AdSequenceParamsKeys {
        companion object {
            const val LAST_AD_REQUEST_TIME: String = "last_adRequest_time"
            /**
             * The same text as the request key SCREEN_HEIGHT; the two live in different maps, so
             * they do not collide.
             */
            const val SHOW_AD_COUNTER: String = "sh"
            const val AD_REQUEST_SKIP_COUNTER: String = "sk"
            const val AD_REQUEST_SLEEP_TIME: String = "sl"
        }
    }

    /**
     * Key names read from the ad-response JSON and related stores; several values repeat across
     * groups or differ only by case.
     */
    interface AdDataKeys {
        companion object {
            const val ADS: String = "ads"
            const val AD_ID: String = "adid"
            const val ASI: String = "asi"
            const val CAMPAIGN_ID: String = "campaignid"
            /**
             * CAMPAIGN_ID and CAMPAIGNID differ only in the case of "ID", and JSON keys are
             * case-sensitive, so they read different fields.
             */
            const val CAMPAIGNID: String = "campaignID"
            /**
             * URL and AD_URL hold the same text, so either one reads the same field.
             */
            const val URL: String = "ad_url"
            const val AD_URL: String = "ad_url"
            const val MEDIA_TIMEOUT: String = "mdt"
            const val MEDIA_CACHE: String = "mdc"
            const val METHOD: String = "method"
            const val EXPIRY: String = "exp"
            const val PLAYER: String = "plr"
            const val MED: String = "med"
            const val AD_TYPE: String = "at"
            const val STATUS_URLS: String = "surl"
            const val CUSTOM_DATA_EXPRESSION: String = "cde"
            const val PROGRAMMATIC: String = "pgm"
            const val IM: String = "im"
            const val CID: String = "cid"
            const val AD_OP: String = "ad-op"
            const val Jio_OPEN_IN_APP: String = "oia"
            const val Jio_Block: String = "blk"
            const val P_MIN_DURATION: String = "pmnd"
            const val P_MAX_DURATION: String = "pmxd"
            const val DYNAMIC_DISPLAY_AD_SIZE: String = "wh"
            const val FORMAT: String = "fmt"
            const val CONFIG: String = "config"
            /**
             * The same text is used by SDK_VERSION in the request keys and by SSAI_VERSION below;
             * which field it means depends on the object it is read from.
             */
            const val CONFIG_VERSION: String = "vr"
            const val CAMPAIGN_TYPE: String = "campaigntype"
            const val AD: String = "ad"
            const val CAMPAIGNS: String = "cmps"
            const val ACI: String = "aci"
            const val CGI_INFO: String = "cgi"
            const val CGI_URLS: String = "urls"
            const val CPD: String = "cpd"
            const val INL: String = "inl"
            const val CSL: String = "csl"
            const val FCR: String = "fcr"
            const val WEIGHT: String = "wt"
            const val BACKUP_ADS: String = "bkp"
            const val ERRORS: String = "errors"
            const val LOC: String = "loc"
            const val DOMAIN: String = "dom"
            const val EAC: String = "eac"
            const val QUERY: String = "query"
            const val MTH: String = "mth"
            const val STATE: String = "st"
            const val CART: String = "cart"
            const val PACING: String = "pacing"
            const val TMS: String = "tms"
            const val AD_SEQ: String = "adseq"
            const val E: String = "e"
            const val MOD : String = "mod"
            const val LTC : String = "ltc"
            const val MULTI_ADS: String = "ma"
            const val DIRECT_DEAL: String = "dd"
            const val COUNTRY : String = "cn"
            const val CITY : String = "ct"
            const val PIN : String = "pn"
            const val LNA : String = "lna"
            const val STATUS_CODE : String = "statusCode"
            const val SUCCESS : String = "success"
            /**
             * A string with leading zeros, so it matches the text "001" but not the number 1 or
             * the text "1".
             */
            const val STATUS_NO_FILL  : String = "001"
            const val MULTI_AD_CAPPING_PREF : String = "multiAdCappingPref"

            const val TE: String = "te"
            const val TARGETING: String = "trgt"
            const val WRAPPER_FALLBACK : String = "fbk"
            const val POD : String = "pod"
            const val PODC : String = "podc"
            /**
             * ADID ("adID") and AD_ID ("adid") differ only by case and name different JSON fields.
             */
            const val ADID : String = "adID"
            const val SKIP_DURATION : String = "skd"
            const val GLOBAL_ID : String = "mid"
            const val RESULT: String = "result"
            const val VIDEO_DURATION: String = "vd"
            const val TRUSTED_APP : String = "ae"
            const val AD_REFRESH : String = "adr"
            const val AD_REQ_TIMEOUT : String = "adrt"
            const val REMAINING_DURATION : String = "remaining_duration"
            const val HYBRID_MULTI_AD_ENABLED : String = "mat"
            const val PGM_EXPIRY : String = "pgm_expiry"
            const val AD_PARAMS: String = "ad_params"
            const val PREFETCH_ENABLED : String = "epf"
            const val VIM : String = "vim"
            const val VCE : String = "vce"
            const val MAIN_IMAGE : String = "mim"
            const val NETWORK_TYPE : String = "nwhit"
            const val PROMOTIONS : String = "prm"
            const val SKIP_EXPIRY : String = "skexpiry"
            const val REWARD_IN : String = "rwin"
            const val ALLOCATION : String = "itr"
            const val STREAM_PREFERED  : String = "strm"
            const val LOCAL_STORE : String = "ls"
            const val SSAI : String = "ssai"
            const val SSAI_ENABLED : String = "en"
            const val SSAI_URLS : String = "urls"
            const val SSAI_VERSION : String = "vr"
            const val DEVICE_ORIENTATION  : String = "ao"
            const val REQUEST_ID : String = "request-id"
            const val SSAI_PACING : String = "pacing"

        }
    }

    interface HybridMultiAdKeys {
        companion object {
            const val EXPIRED_ADS: String = "expiredAds"
            const val TOTAL_ADS: String = "totalAds"
            /**
             * Same text as AdDataKeys.TMS.
             */
            const val TMS: String = "tms"
        }
    }
    interface InstructionResponseKeys {
        companion object {
            const val ACTION: String = "action"
            const val INSTRUCTIONS: String = "instructions"
            const val EXPIRY: String = "expiry"
        }
    }
    interface ConfigKeys {
        companion object {
            const val FORMAT: String = "fmt"
            /**
             * A whole-number percentage; 80 percent of an expiry of 600 is 480.
             */
            const val HYBRID_EXPIRY_PERCENTAGE : Int = 80
        }
    }

    /**
     * All three values repeat entries in AdDataKeys exactly, so either group reads the same
     * fields.
     */
    interface JioBodyJsonKeys {
        companion object {
            const val FCR: String = "fcr"
            const val MOD: String = "mod"
            const val CAMPAIGN_ID: String = "campaignid"
        }
    }

    /**
     * Each entry carries a MIME string; matching against a media type is done through contains
     * below.
     */
    enum class SupportedMimeTypes(val value: String) {
        TYPE_MP3("mp3-audio/mpeg"),
        TYPE_AUDIO_MPEG("audio/mpeg"),
        TYPE_MP4("video/mp4"),
        TYPE_3GPP("video/3gpp"),
        TYPE_WEBM("video/webm"),
        TYPE_M3U8("application/x-mpegURL"),
        TYPE_MPEG("video/mpeg"),
        TYPE_3GP("video/3gp"),
        TYPE_3G2("video/3gpp2"),
        TYPE_MKV("video/x-matroska"),
        TYPE_TS("video/mp2ts"),
        TYPE_AVI("video/avi"),
        TYPE_DL("video/dl"),
        TYPE_DV("video/dv"),
        TYPE_FLI("video/fli"),
        TYPE_M4V("video/m4v"),
        TYPE_QUICK_TIME("video/quicktime"),
        TYPE_VND_MPEGURL("video/vnd.mpegurl"),
        TYPE_X_LA_ASF("video/x-la-asf"),
        TYPE_X_MNG("video/x-mng"),
        TYPE_MS_ASF("video/x-ms-asf"),
        TYPE_MS_WM("video/x-ms-wm"),
        TYPE_MS_WMV("video/x-ms-wmv"),
        TYPE_MS_WMX("video/x-ms-wmx"),
        TYPE_MS_WVX("video/x-ms-wvx"),
        TYPE_MSVIDEO("video/x-msvideo"),
        TYPE_SGI_MOVIE("video/x-sgi-movie"),
        TYPE_WEBX("video/x-webex");

        companion object {
            /**
             * Walks every entry in declaration order and returns true at the first exact,
             * case-sensitive match; "video/mp4" gives true, while "VIDEO/MP4", a type with
             * parameters appended, or an unknown type gives false.
             */
            fun contains(value: String): Boolean {
                // values() builds a fresh array on each call, so every lookup copies the entries
                // before scanning them.
                for (types in values()) {
                    if (types.value == value) {
                        return true
                    }
                }
                return false
            }
        }
    }

    interface DELIVERY_TYPE {
        companion object {
            /**
             * Lower-case words; matching a delivery attribute against them is case-sensitive.
             */
            const val DELIVERY_PROGRESSIVE = "progressive"
            const val DELIVERY_STREAMING = "streaming"
        }
    }

    /**
     * Key spellings mix capitalised words, camel case and snake case, so each must be sent exactly
     * as written.
     */
    interface JIO_NUDGE_REQUEST_KEYS {
        companion object {
            const val NON_PERSONALISED = "NonPersonalised"
            const val PERSONALIZED = "Personalized"
            const val REQUEST = "Request"
            const val BODY = "Body"
            const val GAME_ID = "Gameid"
            const val BUFFER_TYPE = "buffer_type"
            const val BUFFER = "buffer"
            const val SERVICE_ID = "ServiceID"
            const val SERVICE_INFO = "ServiceInfo"
            const val SUBSCRIBER_DETAILS = "Subscriberdetails"
            const val SUBSCRIBER_ID = "SubscriberId"
            const val APP_ID = "Appid"
            const val APP_TYPE = "AppType"
            const val CATEGORY_ID = "CategoryID"
            const val RECOMMEND_TYPE = "RecommType"
            const val SEARCH_STRING = "SearchString"
            const val DEVICE_TYPE = "DeviceType"
            const val REQUEST_TYPE = "request_type"
            const val RECOMMEND_COUNT = "rec_count"
        }
    }

    /**
     * Values are width "x" height; the entry name swaps the "x" for a literal, so "SIZE_300x250"
     * maps to "300x250".
     */
    enum class DynamicDisplaySize( val dynamicSize: String) {
        SIZE_160x600("160x600"),
        SIZE_300x50("300x50"),
        SIZE_300x250("300x250"),
        SIZE_300x600("300x600"),
        SIZE_320x50("320x50"),
        SIZE_320x100("320x100"),
        SIZE_728x90("728x90"),
        SIZE_970x90("970x90"),
        SIZE_970x250("970x250")
    }

    /**
     * No payload, so only the entry name and ordinal identify a variant; reordering entries
     * changes their ordinals.
     */
    enum class AdPodVariant {
        NONE, DEFAULT_ADPOD, INFINITE_AD_DURATION_WITH_LOOP
    }

    /**
     * Entry names use an underscore while values use "x"; several sizes appear in both
     * orientations, such as 320x480 and 480x320.
     */
    enum class CompanionAdSize( val companionAdSize: String) {
        SIZE_320_480("320x480"),
        SIZE_480_320("480x320"),
        SIZE_300_250("300x250"),
        SIZE_240_260("240x260"),
        SIZE_320_184("320x184"),
        SIZE_1024_768("1024x768"),
            SIZE_768_1024("768x1024"),
        SIZE_1920_1080("1920x1080"),
        SIZE_1080_1920("1080x1920")
    }

    /**
     * The values are the strings "1" and "2", not Int.
     */
    enum class XrayOrientation(val orientation : String) {
        HORIZONTAL("1"),
        VERTICAL("2")
    }

    enum class VideoAdType {
        VOD, STREAMING
    }

    /**
     * Seven contiguous codes from 1111 to 1117.
     */
    interface MediationAdCode {
        companion object {
            const val DISPLAY = 1111
            const val VIDEO = 1112
            const val NATIVE = 1113
            const val INTERSTITIAL = 1114
            const val REWARDED = 1115
            const val REWARDED_INTERSTITIAL = 1116
            const val IMA_VIDEO = 1117
        }
    }

    interface MediationLocalExtraKeys {
        companion object {
            const val APP_ID_KEY: String = "appid"
            const val PACKAGE_NAME: String = "packagename"
            const val JIO_AD_PARTNER: String = "jioAdPartner"
            const val AD_UNIT_ID: String = "adunitid"
            const val CUSTOM_CONTAINER: String = "customContainer"
            const val TIMEOUT: String = "timeOut"
            const val IS_AUTO_PLAY_ENABLED: String = "isAutoPlayEnabled"
            const val IS_INLINE_DISPLAY: String = "isInlineDisplay"
            const val APP_VERSION: String = "appversion"
            const val AD_VIEW: String = "adview"
            const val ADV_ID: String = "advid"
            const val AGE: String = "age"
            const val CITY: String = "city"
            const val GENDER: String = "gender"
            const val LANGUAGE: String = "language"
            const val AD_SIZE: String = "adsize"
            const val LOCATION: String = "location"
            /**
             * The only value in this group written in upper case with an underscore.
             */
            const val UX_TYPE: String = "UX_TYPE"

        }
    }

    interface MediationJsonKeys {
        companion object {
            const val NETWORK_NAME: String = "network_name"
            const val ADNETWORK_CLASS: String = "adnetwork_class"
            const val TYPE: String = "type"
            const val AD_TAG_URL: String = "adtagcode"
        }
    }

    /**
     * A single request header name; HTTP treats header names as case-insensitive.
     */
    interface RequestHeader {
        companion object {
            const val X_Jio_FC : String = "X-Jio-FC"
        }
    }

    interface AdReporting {
        companion object {
            /**
             * Reported as the strings "1" and "0", the same text as the KIDS_PROTECTED values.
             */
            const val AD_SUCCESS : String = "1"
            const val AD_FAILURE : String = "0"
        }
    }

}
