/*
 * Writes LocalNotesBean objects into ObjectBox, using the property ids held in LocalNotesBean_.
 * put sends the four strings in a first collect call, then the id with day_id in a completing
 * call. ObjectBox returns the stored id, and it is written back into book_id. Factory lets
 * ObjectBox create this cursor for a transaction.
 */
package com.evnotix.wxy.ui.localshell.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class LocalNotesBeanCursor extends Cursor<LocalNotesBean> {

    private static final LocalNotesBean_.LocalNotesBeanIdGetter ID_GETTER = LocalNotesBean_.__ID_GETTER;

    private final static int __ID_frombookTitle = LocalNotesBean_.frombookTitle.id;
    private final static int __ID_notesTime = LocalNotesBean_.notesTime.id;
    private final static int __ID_notesContent = LocalNotesBean_.notesContent.id;
    private final static int __ID_notesTitle = LocalNotesBean_.notesTitle.id;
    private final static int __ID_day_id = LocalNotesBean_.day_id.id;

    public LocalNotesBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalNotesBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocalNotesBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocalNotesBean entity) {
        // A property id of 0 makes collect skip that slot, so null strings are left out of the
        // record.
        int __id2 = entity.frombookTitle != null ? __ID_frombookTitle : 0;
        int __id3 = entity.notesTime != null ? __ID_notesTime : 0;
        int __id4 = entity.notesContent != null ? __ID_notesContent : 0;
        int __id5 = entity.notesTitle != null ? __ID_notesTitle : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, entity.frombookTitle, __id3, entity.notesTime, __id4, entity.notesContent, __id5, entity.notesTitle);
        // PUT_FLAG_FIRST opens the record and PUT_FLAG_COMPLETE finishes it, so these two calls
        // must run in this order. Since book_id is assignable, a non-zero value is stored as
        // given, while 0 lets the store pick a new id.
        long __assignedId = collect004000(cursor, entity.book_id, PUT_FLAG_COMPLETE,
                __ID_day_id, entity.day_id, 0, 0, 0, 0, 0, 0);
        entity.book_id = __assignedId;
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<LocalNotesBean> {
        @Override
        public Cursor<LocalNotesBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalNotesBeanCursor(tx, cursor, boxStore);
        }
    }
}
