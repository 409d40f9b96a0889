/*
 * Describes Downoption to the ObjectBox store: entity name and numeric id, 17 Property objects
 * with ordinal, id, Java type and name, the key property, a key getter, and the factory for
 * DownoptionCursor. Queries use the static properties, while the store calls the EntityInfo
 * getters at the end, which return the same constants. Statics initialize in declaration order, so
 * __INSTANCE precedes the properties that take it, and the array and key property follow the
 * properties they reference.
 */
package com.evnotix.wxy.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Downoption_ implements EntityInfo<Downoption> {

  public static final String __DB_NAME = "Downoption";
  /**
   * Entity id 8, returned by getEntityId.
   */
  public static final int __ENTITY_ID = 8;
  public static final String __ENTITY_NAME = "Downoption";
  public static final Class<Downoption> __ENTITY_CLASS = Downoption.class;

  /**
   * Shared factory that produces DownoptionCursor instances for the store.
   */
  public static final CursorFactory<Downoption> __CURSOR_FACTORY = new DownoptionCursor.Factory();
  @Internal
  static final DownoptionIdGetter __ID_GETTER = new DownoptionIdGetter();

  /**
   * Created before the properties, which each receive it in their constructor; declared later,
   * they would get null.
   */
  public static final Downoption_ __INSTANCE = new Downoption_();

  /**
   * Key property named id, with ordinal 0 and id 1, flagged by true; its database name is also
   * "id". Every property id is the ordinal plus one, e.g. downoption_date has ordinal 12 and id
   * 13.
   */
  public static final Property<Downoption> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final Property<Downoption> label = new Property<>(__INSTANCE, 1, 2, String.class, "label");
  public static final Property<Downoption> s_chapter = new Property<>(__INSTANCE, 2, 3, long.class, "s_chapter");
  public static final Property<Downoption> down_num = new Property<>(__INSTANCE, 3, 4, int.class, "down_num");
  public static final Property<Downoption> down_cunrrent_num = new Property<>(__INSTANCE, 4, 5, int.class, "down_cunrrent_num");
  public static final Property<Downoption> file_name = new Property<>(__INSTANCE, 5, 6, String.class, "file_name");
  public static final Property<Downoption> isdown = new Property<>(__INSTANCE, 6, 7, boolean.class, "isdown");
  /**
   * A plain long property; no relation to Book is declared here.
   */
  public static final Property<Downoption> book_id = new Property<>(__INSTANCE, 7, 8, long.class, "book_id");
  public static final Property<Downoption> cover = new Property<>(__INSTANCE, 8, 9, String.class, "cover");
  public static final Property<Downoption> bookname = new Property<>(__INSTANCE, 9, 10, String.class, "bookname");
  public static final Property<Downoption> description = new Property<>(__INSTANCE, 10, 11, String.class, "description");
  public static final Property<Downoption> downoption_size = new Property<>(__INSTANCE, 11, 12, String.class, "downoption_size");
  public static final Property<Downoption> downoption_date = new Property<>(__INSTANCE, 12, 13, long.class, "downoption_date");
  public static final Property<Downoption> start_order = new Property<>(__INSTANCE, 13, 14, int.class, "start_order");
  public static final Property<Downoption> end_order = new Property<>(__INSTANCE, 14, 15, int.class, "end_order");
  public static final Property<Downoption> showHead = new Property<>(__INSTANCE, 15, 16, boolean.class, "showHead");
  public static final Property<Downoption> downTime = new Property<>(__INSTANCE, 16, 17, long.class, "downTime");

  /**
   * All 17 properties in ordinal order, 0 through 16, so each index equals its ordinal.
   */
  @SuppressWarnings("unchecked")
  public static final Property<Downoption>[] __ALL_PROPERTIES = new Property[]{
    id, label, s_chapter, down_num, down_cunrrent_num, file_name,
    isdown, book_id, cover, bookname, description, downoption_size,
    downoption_date, start_order, end_order, showHead, downTime
  };

  public static final Property<Downoption> __ID_PROPERTY = id;

  /**
   * Reads the id field directly; DownoptionCursor.getId delegates to this same instance.
   */
  @Internal
  static final class DownoptionIdGetter implements IdGetter<Downoption> {
    @Override
    public long getId(Downoption object) {
      return object.id;
    }
  }

  /**
   * Each getter returns a static constant unchanged; getDbName and getEntityName both give
   * "Downoption".
   */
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
  public Class<Downoption> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<Downoption> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<Downoption> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<Downoption> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<Downoption>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }
}
