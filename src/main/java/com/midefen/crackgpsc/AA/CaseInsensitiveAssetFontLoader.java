package com.midefen.crackgpsc.AA;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a font in assets by name, ignoring case and the ".ttf"/".otf" ending, so that
 * {@code <font face="hindvadodara-regular">} in server HTML finds HindVadodara-Regular.ttf.
 */
public class CaseInsensitiveAssetFontLoader {

    private final AssetManager assets;
    private final Map<String, String> fileNames = new HashMap<>();
    private final Map<String, Typeface> cache = new HashMap<>();

    public CaseInsensitiveAssetFontLoader(Context context) {
        assets = context.getAssets();
        try {
            for (String file : assets.list("")) {
                fileNames.put(key(file), file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Returns the asset font of that name, or null when there is none. */
    public Typeface getTypeface(String name) {
        String k = key(name);
        if (!cache.containsKey(k)) {
            String file = fileNames.get(k);
            cache.put(k, file == null ? null : Typeface.createFromAsset(assets, file));
        }
        return cache.get(k);
    }

    private static String key(String name) {
        String k = name.trim().toLowerCase();
        if (k.endsWith(".ttf") || k.endsWith(".otf")) {
            k = k.substring(0, k.length() - 4);
        }
        return k;
    }
}
