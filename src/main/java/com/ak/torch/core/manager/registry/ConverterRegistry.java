/*
 * Keeps an ordered list of named ConverterEntry objects. A second registration under an existing
 * name is rejected, and entries can be removed by name or by instance. Lookups are linear scans
 * over the list, and nothing here synchronizes access.
 */
package com.ak.torch.core.manager.registry;

import com.ak.torch.core.manager.listener.Converter;

import java.util.ArrayList;

public final class ConverterRegistry {
    private ArrayList<ConverterEntry> entries;

    public ConverterRegistry() {
        entries = new ArrayList<>();
    }

    public final int count() {
        return entries.size();
    }

    /**
     * Shallow copy: the caller may iterate or modify the returned list without touching the
     * registry's own list, but the entries themselves are shared.
     */
    public final ArrayList<ConverterEntry> copyEntries() {
        return new ArrayList<>(entries);
    }

    public final boolean removeByName(String name) {
        for (ConverterEntry entity : entries) {
            if (entity.getName().equals(name)) {
                // Returning right after the removal ends the for-each loop, so its iterator never
                // takes another step and no ConcurrentModificationException is raised.
                entries.remove(entity);
                return true;
            }
        }
        return false;
    }

    public final void remove(ConverterEntry entry) {
        entries.remove(entry);
    }

    /**
     * @return true：注册成功
     * false：已经存在
     */
    public final boolean register(String name, Converter converter) {
        boolean exist = false;
        for (ConverterEntry entry : entries) {
            if (entry.getName().equals(name)) {
                exist = true;
                break;
            }
        }

        if (exist) {
            return false;
        }

        entries.add(new ConverterEntry(name, converter));
        return true;
    }
}
