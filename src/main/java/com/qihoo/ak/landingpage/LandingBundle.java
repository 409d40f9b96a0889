package com.qihoo.ak.landingpage;

import java.io.Serializable;

/**
 * What LandingPage shows, passed in its intent as "IntentBundle": the key of its data in
 * ObjectCache, the type (1 a web page, 2 a reward video), the window flags and, for a video, the
 * orientation (a Configuration.ORIENTATION_* value).
 */
public final class LandingBundle implements Serializable {
    public String key;
    public int type;
    public int windowFlags;
    public int orientation;
}
