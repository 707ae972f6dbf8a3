package com.yy.mobile.framework;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.mobile.framework";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5096;
  public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
  public static final String[] KINDS_INJECT_NAME_ARRAY = new String[]{"unionyyandroidKINDSunionyyandroid","unionyyandroidKINDSanchor","unionyyandroidKINDSanchorrevenuebussiness","unionyyandroidKINDSbaseapi","unionyyandroidKINDSchannelpkannotation","unionyyandroidKINDSchannelpkcompiler","unionyyandroidKINDSchannelpkcoremodule","unionyyandroidKINDSchannelpkcreategift","unionyyandroidKINDScommonsdk","unionyyandroidKINDScrash_support","unionyyandroidKINDSfakesmall","unionyyandroidKINDSframework","unionyyandroidKINDSheytap","unionyyandroidKINDSheytapapi","unionyyandroidKINDSheytappk","unionyyandroidKINDSliveannotation","unionyyandroidKINDSliveapi","unionyyandroidKINDSlivecompiler","unionyyandroidKINDSlivetemplate","unionyyandroidKINDSmainannotation","unionyyandroidKINDSmainapi","unionyyandroidKINDSmaincompiler","unionyyandroidKINDSmpapi","unionyyandroidKINDSopensdk","unionyyandroidKINDSoppoanchor","unionyyandroidKINDSpackageheytapaar","unionyyandroidKINDSplugin_ent_live_core","unionyyandroidKINDSpluginstartlive","unionyyandroidKINDSpluginunionbase","unionyyandroidKINDSpluginunionchannelpk","unionyyandroidKINDSpluginunionlive","unionyyandroidKINDSpluginunionmain","unionyyandroidKINDSpluginunionpersonalcenter","unionyyandroidKINDSpull_to_refresh","unionyyandroidKINDSrevenuebussiness","unionyyandroidKINDSsdkwrapper","unionyyandroidKINDSunionsdk","unionyyandroidKINDSvivoapi","unionyyandroidKINDSyyanchordemo","unionyyandroidKINDSyyanchorpc","unionyyandroidKINDSyymobile_core"};
  public static final String UNION_CHANNEL = "ANCHORHEYTAP";
}
