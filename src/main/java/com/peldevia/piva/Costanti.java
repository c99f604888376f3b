package com.peldevia.piva;

/**
 * Classe che contiene tutte le costanti utilizzate nella applicazione.
 */
public final class Costanti
{
	/** Costanti utilizzate per ottenere le risorse dell'applicazione. */
	public static final class packages
	{
		/**
		 * Package and compose activity targeted by an explicit send intent. MainActivity declares
		 * its own copies of these two names, so change both places together.
		 */
		public static final String PACKAGENAMEGMAIL = "com.google.android.gm";
	}
	/** Costanti utilizzate per ottenere le risorse dell'applicazione. */
	public static final class classes
	{
		public static final String CLASSNAMEGMAIL = "com.google.android.gm.ComposeActivityGmail";
	}
	/** Costanti utilizzate per ottenere le risorse dell'applicazione. */
	public static final class file
	{
		public static final String BARCODEFILE = "barcode.png";
		public static final String CSVFILE = "taxcode.csv";
	}
	/** Costanti per i codici utilizzati normalmente nelle chiamate per la richiesta di dati Intent. */
	public static final class intent
	{
		/**
		 * MainActivity declares an equal INTENT_SEND_EMAIL of its own.
		 */
		public static final int INTENT_SEND_EMAIL = 1;
	}
	/** Costanti per i codici utilizzati normalmente nelle chiamate per la richiesta di dati Intent.	 */
	public static final class requestCodeIntent
	{
		/**
		 * Request codes and result codes travel in separate Intent fields, so sharing the numbers
		 * 3 to 5 does not make them clash.
		 */
		public static final int INTENT_SHOW_CF_AND_UPDATE = 4;
		public static final int INTENT_SHOW_CF_AND_CREATE = 5;
		public static final int INTENT_LISTA_CF = 3;
	}
	/** Costanti per i codici utilizzati normalmente nelle chiamate per il passaggio dei dati Intent. */
	public static final class resultCodeIntent
	{
		public static final int SAVE_CF = 5;
		public static final int UPDATE_CF = 4;
		public static final int REQUEST_UPDATE_CF_FROM_LIST = 3;
	}
	public static final class barcode
	{
		public static final int HEIGHT_CARD_MDPI = 220;
		/**
		 * The HDPI width is 1.5 times this one (320 × 1.5 = 480). The heights do not follow that
		 * factor (220 against 300).
		 */
		public static final int WIDTH_CARD_MDPI = 320;
		
		public static final int HEIGHT_CARD_HDPI = 300;
		public static final int WIDTH_CARD_HDPI = 480;
	}
	/** Classe che contiene la chiave pubblica dell'applicazione. */
	public static final class security
	{
		/**
		 * Any changed character gives a different key.
		 */
		public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAr2wFQOaAZcSR1VEJsBbW02azlJVAakddL1UNy5JLE+bukbS/DjgEoavWaTBVB+jCCkWlm5rdAk1IX+wxGNnFiCShX3m3N81ceh3wPJ4ttk4Lvcx4uJkT+qyUcGO+JcKquShaNcvPr+AkHrYMx2B3BW/LoLlcVFGn+rZewO4KSqk2/RUX77oYU0tcGzZUltflzrySw3Qto5wsnvPQ/0S2NoH19C8WQTb8o8teMHsOukG4ZECRUoG/h2uzpJ1aJ1NlLFSsi50mEl4E5S1DOXLEubyaFvpFOjVE6+QbEcYCDi94c89jD6ftelCVp44XsZYSnV2B80HTedwBA6brJLA0gQIDAQAB";
		
	}
}
