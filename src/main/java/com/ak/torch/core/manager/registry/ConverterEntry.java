/*
 * Pairs a name with a Converter. The entry named "default" holds its converter by strong reference
 * and every other entry holds it through a WeakReference, so only the default converter is kept
 * reachable by its entry.
 */
package com.ak.torch.core.manager.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.core.manager.listener.Converter;

import java.lang.ref.WeakReference;

public final class ConverterEntry {
    private final String name;

    /**
     * Exactly one of strongConverter and weakConverter is non-null, and the constructor fixes
     * which one.
     */
    private final Converter strongConverter;
    private final WeakReference<Converter> weakConverter;

    ConverterEntry(@NonNull String name, @NonNull Converter converter) {
        this.name = name;

        // the "default" converter is held strongly, all others weakly
        if ("default".equals(name)) {
            weakConverter = null;
            strongConverter = converter;
        } else {
            weakConverter = new WeakReference<>(converter);
            strongConverter = null;
        }

    }

    @NonNull
    public final String getName() {
        return name;
    }


    @Nullable
    public final Converter getConverter() {
        if (strongConverter != null) {
            return strongConverter;
        } else {
            // Can return null once a non-default converter has been garbage collected, so callers
            // must check the result.
            return weakConverter.get();
        }
    }
}
