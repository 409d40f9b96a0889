/*
 * Describes the LocalNotesBean entity to ObjectBox: its name, entity id 10, its six properties
 * with their ids and types, the id property, how to read an id, and which cursor factory to use.
 * The EntityInfo getters simply return these static values. The descriptors therefore have to stay
 * in step with the entity's fields and with LocalNotesBeanCursor, which reads its property ids
 * from here.
 */
package com.evnotix.wxy.ui.localshell.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LocalNotesBean_ implements EntityInfo<LocalNotesBean> {

  public static final String __DB_NAME = "LocalNotesBean";
  public static final int __ENTITY_ID = 10;
  public static final String __ENTITY_NAME = "LocalNotesBean";
  public static final Class<LocalNotesBean> __ENTITY_CLASS = LocalNotesBean.class;

  public static final CursorFactory<LocalNotesBean> __CURSOR_FACTORY = new LocalNotesBeanCursor.Factory();
  @Internal
  static final LocalNotesBeanIdGetter __ID_GETTER = new LocalNotesBeanIdGetter();

  public static final LocalNotesBean_ __INSTANCE = new LocalNotesBean_();

  /**
   * Each Property takes its ordinal in __ALL_PROPERTIES, its property id, its Java type and its
   * name. The extra true argument marks book_id as the id property.
   */
  public static final Property<LocalNotesBean> book_id = new Property<>(__INSTANCE, 0, 1, long.class, "book_id", true, "book_id");
  public static final Property<LocalNotesBean> frombookTitle = new Property<>(__INSTANCE, 1, 2, String.class, "frombookTitle");
  public static final Property<LocalNotesBean> notesTime = new Property<>(__INSTANCE, 2, 3, String.class, "notesTime");
  public static final Property<LocalNotesBean> notesContent = new Property<>(__INSTANCE, 3, 4, String.class, "notesContent");
  public static final Property<LocalNotesBean> notesTitle = new Property<>(__INSTANCE, 4, 5, String.class, "notesTitle");
  public static final Property<LocalNotesBean> day_id = new Property<>(__INSTANCE, 5, 6, int.class, "day_id");

  /**
   * The order here matches the ordinals 0 to 5 given to each Property above.
   */
  @SuppressWarnings("unchecked")
  public static final Property<LocalNotesBean>[] __ALL_PROPERTIES = new Property[]{
    book_id, frombookTitle, notesTime, notesContent, notesTitle, day_id
  };

  public static final Property<LocalNotesBean> __ID_PROPERTY = book_id;

  @Internal
  static final class LocalNotesBeanIdGetter implements IdGetter<LocalNotesBean> {
    @Override
    public long getId(LocalNotesBean object) {
      // The cursor's getId reads the id through this getter, straight from the public field.
      return object.book_id;
    }
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<LocalNotesBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<LocalNotesBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<LocalNotesBean> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<LocalNotesBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<LocalNotesBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }
}
