/*
 * Describes a filter over "media_files" rows as a tree. Each node holds optional comparisons on
 * single columns, plus _and and _or lists and a _not child of the same type, so conditions can
 * nest to any depth. A caller builds each node with a Builder whose slots start absent, and
 * build() passes the Input wrappers straight to the constructor. marshaller() walks the tree and
 * writes every defined field, recursing into child filters and comparison inputs through their own
 * marshallers. hashCode and equals also cover the child wrappers, and each node caches its own
 * hash after the first call.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * Builder slots start absent and its ...Input setters reject null, so a node built through Builder
 * holds eleven non-null wrappers; the marshaller, hashCode and equals dereference them without
 * checks.
 */
@SuppressWarnings({"unchecked", "NullableProblems"})
/**
 * Boolean expression to filter rows from the table "media_files".
 */
public final class Media_files_bool_exp implements InputType {
  // _and and _or hold child filters of this same type; when the field is defined the list itself
  // may be null and individual entries may be null, and the marshaller writes each such null as
  // null.
  private final Input<List<Media_files_bool_exp>> _and;

  private final Input<Media_files_bool_exp> _not;

  private final Input<List<Media_files_bool_exp>> _or;

  private final Input<Timestamp_comparison_exp> created_at;

  private final Input<String_comparison_exp> description;

  private final Input<Int_comparison_exp> id;

  private final Input<String_comparison_exp> name;

  private final Input<String_comparison_exp> original_url;

  private final Input<Timestamp_comparison_exp> updated_at;

  private final Input<String_comparison_exp> uploaded_file;

  private final Input<Int_comparison_exp> user_id;

  // The hash cache follows the same protocol as the other input types: the value is written first,
  // then the volatile flag is set.
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  Media_files_bool_exp(Input<List<Media_files_bool_exp>> _and, Input<Media_files_bool_exp> _not,
      Input<List<Media_files_bool_exp>> _or, Input<Timestamp_comparison_exp> created_at,
      Input<String_comparison_exp> description, Input<Int_comparison_exp> id, Input<String_comparison_exp> name,
      Input<String_comparison_exp> original_url, Input<Timestamp_comparison_exp> updated_at,
      Input<String_comparison_exp> uploaded_file, Input<Int_comparison_exp> user_id) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.created_at = created_at;
    this.description = description;
    this.id = id;
    this.name = name;
    this.original_url = original_url;
    this.updated_at = updated_at;
    this.uploaded_file = uploaded_file;
    this.user_id = user_id;
  }

  // Like every accessor here, this returns null both when the field is absent and when it holds an
  // explicit null.
  public List<Media_files_bool_exp> _and() {
    return this._and.value;
  }

  public Media_files_bool_exp _not() {
    return this._not.value;
  }

  public List<Media_files_bool_exp> _or() {
    return this._or.value;
  }

  public Timestamp_comparison_exp created_at() {
    return this.created_at.value;
  }

  public String_comparison_exp description() {
    return this.description.value;
  }

  public Int_comparison_exp id() {
    return this.id.value;
  }

  public String_comparison_exp name() {
    return this.name.value;
  }

  public String_comparison_exp original_url() {
    return this.original_url.value;
  }

  public Timestamp_comparison_exp updated_at() {
    return this.updated_at.value;
  }

  public String_comparison_exp uploaded_file() {
    return this.uploaded_file.value;
  }

  public Int_comparison_exp user_id() {
    return this.user_id.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each field is written only when its Input is defined; an absent field produces no key at
        // all.
        if (Media_files_bool_exp.this._and.defined) {
          // A defined null list is written as a null value. Otherwise the ListWriter callback goes
          // through the list in order and writes each element as a nested object through that
          // element's own marshaller, so the marshalling recursion is as deep as the filter's
          // nesting.
          writer.writeList("_and", Media_files_bool_exp.this._and.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Media_files_bool_exp $item : Media_files_bool_exp.this._and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (Media_files_bool_exp.this._not.defined) {
          // _not is a single nested filter, written through its marshaller or as null when the
          // defined value is null.
          writer.writeObject("_not", Media_files_bool_exp.this._not.value != null ? Media_files_bool_exp.this._not.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this._or.defined) {
          writer.writeList("_or", Media_files_bool_exp.this._or.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Media_files_bool_exp $item : Media_files_bool_exp.this._or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        // Each column field delegates to its comparison input's marshaller under the column's key,
        // and a defined null is written as a null object.
        if (Media_files_bool_exp.this.created_at.defined) {
          writer.writeObject("created_at", Media_files_bool_exp.this.created_at.value != null ? Media_files_bool_exp.this.created_at.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.description.defined) {
          writer.writeObject("description", Media_files_bool_exp.this.description.value != null ? Media_files_bool_exp.this.description.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.id.defined) {
          writer.writeObject("id", Media_files_bool_exp.this.id.value != null ? Media_files_bool_exp.this.id.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.name.defined) {
          writer.writeObject("name", Media_files_bool_exp.this.name.value != null ? Media_files_bool_exp.this.name.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.original_url.defined) {
          writer.writeObject("original_url", Media_files_bool_exp.this.original_url.value != null ? Media_files_bool_exp.this.original_url.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.updated_at.defined) {
          writer.writeObject("updated_at", Media_files_bool_exp.this.updated_at.value != null ? Media_files_bool_exp.this.updated_at.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.uploaded_file.defined) {
          writer.writeObject("uploaded_file", Media_files_bool_exp.this.uploaded_file.value != null ? Media_files_bool_exp.this.uploaded_file.value.marshaller() : null);
        }
        if (Media_files_bool_exp.this.user_id.defined) {
          writer.writeObject("user_id", Media_files_bool_exp.this.user_id.value != null ? Media_files_bool_exp.this.user_id.value.marshaller() : null);
        }
      }
    };
  }

  // Starting at 1, each of the eleven fields in declaration order multiplies the value by 1000003
  // and XORs in its wrapper's hash, and int overflow wraps. For example, after _and the value is
  // 1000003 ^ the hash of _and. A new field must be added both here and in equals to keep the two
  // consistent.
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this._and.hashCode();
      h *= 1000003;
      h ^= this._not.hashCode();
      h *= 1000003;
      h ^= this._or.hashCode();
      h *= 1000003;
      h ^= this.created_at.hashCode();
      h *= 1000003;
      h ^= this.description.hashCode();
      h *= 1000003;
      h ^= this.id.hashCode();
      h *= 1000003;
      h ^= this.name.hashCode();
      h *= 1000003;
      h ^= this.original_url.hashCode();
      h *= 1000003;
      h ^= this.updated_at.hashCode();
      h *= 1000003;
      h ^= this.uploaded_file.hashCode();
      h *= 1000003;
      h ^= this.user_id.hashCode();
      // Storing the hash before setting the flag ensures that a thread seeing the flag as true
      // reads the full value; racing first calls just compute the same number twice.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof Media_files_bool_exp) {
      Media_files_bool_exp that = (Media_files_bool_exp)o;
      // Covers the same eleven wrappers in the same order as hashCode, so equal filters produce
      // equal hashes.
      return ((this._and.equals(that._and)) && (this._not.equals(that._not)) && (this._or.equals(that._or)) && (this.created_at.equals(that.created_at)) && (this.description.equals(that.description)) && (this.id.equals(that.id)) && (this.name.equals(that.name)) && (this.original_url.equals(that.original_url)) && (this.updated_at.equals(that.updated_at)) && (this.uploaded_file.equals(that.uploaded_file)) && (this.user_id.equals(that.user_id)));
    }
    return false;
  }

  public static final class Builder {
    /**
     * With every slot absent, a filter built without calling any setter marshals no fields.
     */
    private Input<List<Media_files_bool_exp>> _and = Input.absent();

    private Input<Media_files_bool_exp> _not = Input.absent();

    private Input<List<Media_files_bool_exp>> _or = Input.absent();

    private Input<Timestamp_comparison_exp> created_at = Input.absent();

    private Input<String_comparison_exp> description = Input.absent();

    private Input<Int_comparison_exp> id = Input.absent();

    private Input<String_comparison_exp> name = Input.absent();

    private Input<String_comparison_exp> original_url = Input.absent();

    private Input<Timestamp_comparison_exp> updated_at = Input.absent();

    private Input<String_comparison_exp> uploaded_file = Input.absent();

    private Input<Int_comparison_exp> user_id = Input.absent();

    Builder() {
    }

    /**
     * _and and _or take the whole list at once, and calling the setter again replaces the earlier
     * list instead of appending to it. A null argument still marks the slot defined and is
     * marshalled as an explicit null list.
     */
    public Builder _and(List<Media_files_bool_exp> _and) {
      this._and = Input.fromNullable(_and);
      return this;
    }

    /**
     * Passing another built filter here nests it one level deeper; a double negation is built from
     * separate builders, one for each level.
     */
    public Builder _not(Media_files_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Media_files_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    /**
     * The column setters treat null as an explicit null; to drop a column that was already set,
     * pass Input.absent() to its ...Input setter.
     */
    public Builder created_at(Timestamp_comparison_exp created_at) {
      this.created_at = Input.fromNullable(created_at);
      return this;
    }

    public Builder description(String_comparison_exp description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    public Builder id(Int_comparison_exp id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder name(String_comparison_exp name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public Builder original_url(String_comparison_exp original_url) {
      this.original_url = Input.fromNullable(original_url);
      return this;
    }

    public Builder updated_at(Timestamp_comparison_exp updated_at) {
      this.updated_at = Input.fromNullable(updated_at);
      return this;
    }

    public Builder uploaded_file(String_comparison_exp uploaded_file) {
      this.uploaded_file = Input.fromNullable(uploaded_file);
      return this;
    }

    public Builder user_id(Int_comparison_exp user_id) {
      this.user_id = Input.fromNullable(user_id);
      return this;
    }

    public Builder _andInput(Input<List<Media_files_bool_exp>> _and) {
      // Stores the caller's wrapper as it is and checks only that the wrapper is non-null; the
      // value inside may still be null.
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Media_files_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Media_files_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    public Builder created_atInput(Input<Timestamp_comparison_exp> created_at) {
      this.created_at = Utils.checkNotNull(created_at, "created_at == null");
      return this;
    }

    public Builder descriptionInput(Input<String_comparison_exp> description) {
      this.description = Utils.checkNotNull(description, "description == null");
      return this;
    }

    public Builder idInput(Input<Int_comparison_exp> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder nameInput(Input<String_comparison_exp> name) {
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public Builder original_urlInput(Input<String_comparison_exp> original_url) {
      this.original_url = Utils.checkNotNull(original_url, "original_url == null");
      return this;
    }

    public Builder updated_atInput(Input<Timestamp_comparison_exp> updated_at) {
      this.updated_at = Utils.checkNotNull(updated_at, "updated_at == null");
      return this;
    }

    public Builder uploaded_fileInput(Input<String_comparison_exp> uploaded_file) {
      this.uploaded_file = Utils.checkNotNull(uploaded_file, "uploaded_file == null");
      return this;
    }

    public Builder user_idInput(Input<Int_comparison_exp> user_id) {
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      return this;
    }

    /**
     * Each call creates a new node from the current slots. Setters replace wrappers instead of
     * changing them, so the builder can be reused without changing nodes that were already built.
     */
    public Media_files_bool_exp build() {
      return new Media_files_bool_exp(_and, _not, _or, created_at, description, id, name, original_url, updated_at, uploaded_file, user_id);
    }
  }
}
