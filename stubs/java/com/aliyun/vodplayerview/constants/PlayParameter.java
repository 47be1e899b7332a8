// Stand-in for Aliyun player UI kit's PlayParameter: how the kit was told to play ("vidsts", "localSource"...) and its address.
package com.aliyun.vodplayerview.constants;

public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "vidsts";
    public static String PLAY_PARAM_URL = "";
}
