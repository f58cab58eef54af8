/*
 * Holds one filter expression for tag categories and turns it into the fields of a GraphQL input
 * object through the Apollo InputType contract. Callers fill a Builder, and build() passes its
 * Input wrappers into the immutable outer class. When the marshaller runs, each field's defined
 * flag decides whether that field is written at all. Nested expressions, including the _and, _not,
 * _or and group fields of this same type, are written by calling their own marshallers
 * recursively. equals and hashCode both work on the wrappers, and the hash is computed once and
 * then cached.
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
 * Four fields refer back to this type (_and, _not, _or and group), so one expression can nest
 * others to any depth.
 */
public final class Tag_categories_bool_exp implements InputType {
  /**
   * Each field is an Input wrapper and is never null when built through Builder. The wrapper's
   * defined flag is kept apart from its value so that an unset field can be told apart from one
   * set to null.
   */
  private final Input<List<Tag_categories_bool_exp>> _and;

  private final Input<Tag_categories_bool_exp> _not;

  private final Input<List<Tag_categories_bool_exp>> _or;

  private final Input<Timestamp_comparison_exp> created_at;

  private final Input<String_comparison_exp> description;

  private final Input<Tag_categories_bool_exp> group;

  private final Input<Int_comparison_exp> id;

  private final Input<Images_bool_exp> image;

  private final Input<Int_comparison_exp> image_id;

  private final Input<String_comparison_exp> name;

  private final Input<Int_comparison_exp> position;

  private final Input<Tag_descriptors_bool_exp> tag_descriptors;

  private final Input<Timestamp_comparison_exp> updated_at;

  /**
   * Cached result of hashCode, valid only once $hashCodeMemoized is true; transient keeps it out
   * of serialized state.
   */
  private volatile transient int $hashCode;

  /**
   * Both cache fields are volatile, so a thread that sees this flag as true also sees the hash
   * written before it.
   */
  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private, so instances come from Builder, which starts every field as Input.absent()
   * and lets no null wrapper through; the getters and marshaller dereference these wrappers
   * without checking for null.
   */
  Tag_categories_bool_exp(Input<List<Tag_categories_bool_exp>> _and,
      Input<Tag_categories_bool_exp> _not, Input<List<Tag_categories_bool_exp>> _or,
      Input<Timestamp_comparison_exp> created_at, Input<String_comparison_exp> description,
      Input<Tag_categories_bool_exp> group, Input<Int_comparison_exp> id,
      Input<Images_bool_exp> image, Input<Int_comparison_exp> image_id,
      Input<String_comparison_exp> name, Input<Int_comparison_exp> position,
      Input<Tag_descriptors_bool_exp> tag_descriptors, Input<Timestamp_comparison_exp> updated_at) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.created_at = created_at;
    this.description = description;
    this.group = group;
    this.id = id;
    this.image = image;
    this.image_id = image_id;
    this.name = name;
    this.position = position;
    this.tag_descriptors = tag_descriptors;
    this.updated_at = updated_at;
  }

  /**
   * Returns the unwrapped value, which is null both when the field was never set and when it was
   * set to null; use the Input fields through equals or marshalling to tell these apart.
   */
  public List<Tag_categories_bool_exp> _and() {
    return this._and.value;
  }

  public Tag_categories_bool_exp _not() {
    return this._not.value;
  }

  public List<Tag_categories_bool_exp> _or() {
    return this._or.value;
  }

  public Timestamp_comparison_exp created_at() {
    return this.created_at.value;
  }

  public String_comparison_exp description() {
    return this.description.value;
  }

  public Tag_categories_bool_exp group() {
    return this.group.value;
  }

  public Int_comparison_exp id() {
    return this.id.value;
  }

  public Images_bool_exp image() {
    return this.image.value;
  }

  public Int_comparison_exp image_id() {
    return this.image_id.value;
  }

  public String_comparison_exp name() {
    return this.name.value;
  }

  public Int_comparison_exp position() {
    return this.position.value;
  }

  public Tag_descriptors_bool_exp tag_descriptors() {
    return this.tag_descriptors.value;
  }

  public Timestamp_comparison_exp updated_at() {
    return this.updated_at.value;
  }

  /**
   * Every Builder starts with all thirteen fields absent, so a build() with no setters produces an
   * expression that marshals no fields.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      @SuppressWarnings(value = {"unchecked", "rawtypes", "deprecation"})
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are skipped entirely; a defined field whose value is null is still
        // written, as an explicit null.
        if (_and.defined) {
          // A null list is written as a null list value, while a non-null list gets a ListWriter
          // that walks its items during writing.
          writer.writeList("_and", _and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Null list items are written as null objects rather than skipped.
              for (Tag_categories_bool_exp $item : _and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (_not.defined) {
          // Delegates to the nested expression's own marshaller, so output depth follows how
          // deeply expressions are nested.
          writer.writeObject("_not", _not.value != null ? _not.value.marshaller() : null);
        }
        if (_or.defined) {
          writer.writeList("_or", _or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              // Same item handling as _and: null entries become null objects.
              for (Tag_categories_bool_exp $item : _or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (created_at.defined) {
          // Comparison expressions are written as nested objects through their own marshallers, as
          // are the remaining fields below.
          writer.writeObject("created_at", created_at.value != null ? created_at.value.marshaller() : null);
        }
        if (description.defined) {
          writer.writeObject("description", description.value != null ? description.value.marshaller() : null);
        }
        if (group.defined) {
          // group has this same type, so it recurses just like _not.
          writer.writeObject("group", group.value != null ? group.value.marshaller() : null);
        }
        if (id.defined) {
          writer.writeObject("id", id.value != null ? id.value.marshaller() : null);
        }
        if (image.defined) {
          writer.writeObject("image", image.value != null ? image.value.marshaller() : null);
        }
        if (image_id.defined) {
          writer.writeObject("image_id", image_id.value != null ? image_id.value.marshaller() : null);
        }
        if (name.defined) {
          writer.writeObject("name", name.value != null ? name.value.marshaller() : null);
        }
        if (position.defined) {
          writer.writeObject("position", position.value != null ? position.value.marshaller() : null);
        }
        if (tag_descriptors.defined) {
          writer.writeObject("tag_descriptors", tag_descriptors.value != null ? tag_descriptors.value.marshaller() : null);
        }
        if (updated_at.defined) {
          writer.writeObject("updated_at", updated_at.value != null ? updated_at.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Two threads may both see false and compute the hash at the same time; both get the same
    // number because every field is final.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and then XORs in the next wrapper's hash, in declaration
      // order. The first step gives 1 * 1000003 = 1000003, then XORs in _and's hash. Because of
      // the ordering, swapping the values of two fields usually changes the result. Int overflow
      // simply wraps around.
      int h = 1;
      h *= 1000003;
      h ^= _and.hashCode();
      h *= 1000003;
      h ^= _not.hashCode();
      h *= 1000003;
      h ^= _or.hashCode();
      h *= 1000003;
      h ^= created_at.hashCode();
      h *= 1000003;
      h ^= description.hashCode();
      h *= 1000003;
      h ^= group.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= image.hashCode();
      h *= 1000003;
      h ^= image_id.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
      h *= 1000003;
      h ^= position.hashCode();
      h *= 1000003;
      h ^= tag_descriptors.hashCode();
      h *= 1000003;
      h ^= updated_at.hashCode();
      // The hash is stored before the flag is set; in the other order, another thread could see
      // the flag and return the default 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips the thirteen field comparisons.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false; the class is final, so no
    // subclass can break symmetry.
    if (o instanceof Tag_categories_bool_exp) {
      Tag_categories_bool_exp that = (Tag_categories_bool_exp) o;
      // Compares the Input wrappers rather than their values, the same things hashCode mixes in,
      // so equal objects produce equal hashes.
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.created_at.equals(that.created_at)
       && this.description.equals(that.description)
       && this.group.equals(that.group)
       && this.id.equals(that.id)
       && this.image.equals(that.image)
       && this.image_id.equals(that.image_id)
       && this.name.equals(that.name)
       && this.position.equals(that.position)
       && this.tag_descriptors.equals(that.tag_descriptors)
       && this.updated_at.equals(that.updated_at);
    }
    return false;
  }

  /**
   * Mutable companion that collects wrappers; each setter returns this for chaining, and unset
   * fields stay absent so they are left out of the marshalled output.
   */
  public static final class Builder {
    private Input<List<Tag_categories_bool_exp>> _and = Input.absent();

    private Input<Tag_categories_bool_exp> _not = Input.absent();

    private Input<List<Tag_categories_bool_exp>> _or = Input.absent();

    private Input<Timestamp_comparison_exp> created_at = Input.absent();

    private Input<String_comparison_exp> description = Input.absent();

    private Input<Tag_categories_bool_exp> group = Input.absent();

    private Input<Int_comparison_exp> id = Input.absent();

    private Input<Images_bool_exp> image = Input.absent();

    private Input<Int_comparison_exp> image_id = Input.absent();

    private Input<String_comparison_exp> name = Input.absent();

    private Input<Int_comparison_exp> position = Input.absent();

    private Input<Tag_descriptors_bool_exp> tag_descriptors = Input.absent();

    private Input<Timestamp_comparison_exp> updated_at = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field as defined even when given null, so passing null here
     * makes the marshaller write an explicit null for this field.
     */
    public Builder _and(List<Tag_categories_bool_exp> _and) {
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Tag_categories_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Tag_categories_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder created_at(Timestamp_comparison_exp created_at) {
      this.created_at = Input.fromNullable(created_at);
      return this;
    }

    public Builder description(String_comparison_exp description) {
      this.description = Input.fromNullable(description);
      return this;
    }

    /**
     * Accepts another Tag_categories_bool_exp, which is marshalled recursively under the "group"
     * key.
     */
    public Builder group(Tag_categories_bool_exp group) {
      this.group = Input.fromNullable(group);
      return this;
    }

    public Builder id(Int_comparison_exp id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder image(Images_bool_exp image) {
      this.image = Input.fromNullable(image);
      return this;
    }

    public Builder image_id(Int_comparison_exp image_id) {
      this.image_id = Input.fromNullable(image_id);
      return this;
    }

    public Builder name(String_comparison_exp name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public Builder position(Int_comparison_exp position) {
      this.position = Input.fromNullable(position);
      return this;
    }

    public Builder tag_descriptors(Tag_descriptors_bool_exp tag_descriptors) {
      this.tag_descriptors = Input.fromNullable(tag_descriptors);
      return this;
    }

    public Builder updated_at(Timestamp_comparison_exp updated_at) {
      this.updated_at = Input.fromNullable(updated_at);
      return this;
    }

    /**
     * The Input overloads let a caller pass Input.absent() to unset a field again, or supply a
     * prepared wrapper. A null wrapper is rejected by checkNotNull, which keeps the non-null
     * guarantee the outer class depends on.
     */
    public Builder _andInput(Input<List<Tag_categories_bool_exp>> _and) {
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Tag_categories_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Tag_categories_bool_exp>> _or) {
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

    public Builder groupInput(Input<Tag_categories_bool_exp> group) {
      this.group = Utils.checkNotNull(group, "group == null");
      return this;
    }

    public Builder idInput(Input<Int_comparison_exp> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder imageInput(Input<Images_bool_exp> image) {
      this.image = Utils.checkNotNull(image, "image == null");
      return this;
    }

    public Builder image_idInput(Input<Int_comparison_exp> image_id) {
      this.image_id = Utils.checkNotNull(image_id, "image_id == null");
      return this;
    }

    public Builder nameInput(Input<String_comparison_exp> name) {
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    public Builder positionInput(Input<Int_comparison_exp> position) {
      this.position = Utils.checkNotNull(position, "position == null");
      return this;
    }

    public Builder tag_descriptorsInput(Input<Tag_descriptors_bool_exp> tag_descriptors) {
      this.tag_descriptors = Utils.checkNotNull(tag_descriptors, "tag_descriptors == null");
      return this;
    }

    public Builder updated_atInput(Input<Timestamp_comparison_exp> updated_at) {
      this.updated_at = Utils.checkNotNull(updated_at, "updated_at == null");
      return this;
    }

    /**
     * Passes the current wrapper references to the new instance. Later setter calls assign new
     * references in the builder, so an instance that was already built keeps the wrappers it was
     * given, and the builder can be used again.
     */
    public Tag_categories_bool_exp build() {
      return new Tag_categories_bool_exp(_and, _not, _or, created_at, description, group, id, image, image_id, name, position, tag_descriptors, updated_at);
    }
  }
}
