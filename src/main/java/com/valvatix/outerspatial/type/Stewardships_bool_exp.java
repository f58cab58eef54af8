/*
 * Holds an immutable filter over stewardship rows, built through the nested Builder and turned
 * into GraphQL input by marshaller(). Each field is an Apollo Input, so a field can be absent, set
 * to null, or set to a comparison object. The builder starts every field absent, and build() hands
 * its current Input references to the private constructor. The marshaller writes only defined
 * fields and recurses into nested expressions for _and, _or and _not, so filters can nest to any
 * depth. equals and hashCode compare the Input wrappers field by field, and the hash is cached
 * after it is first computed.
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
 * Boolean expression to filter rows from the table "stewardships".
 */
public final class Stewardships_bool_exp implements InputType {
  /**
   * List of nested expressions written under the "_and" key. Each element is marshaled by its own
   * marshaller, so expressions can nest to any depth.
   */
  private final Input<List<Stewardships_bool_exp>> _and;

  /**
   * A single nested expression written under "_not". When it is absent, _not() returns null.
   */
  private final Input<Stewardships_bool_exp> _not;

  private final Input<List<Stewardships_bool_exp>> _or;

  /**
   * This field and every one after it holds a comparison object rather than a raw value, so the
   * marshaller hands that object's body to the object's own marshaller.
   */
  private final Input<Timestamp_comparison_exp> created_at;

  private final Input<Int_comparison_exp> id;

  private final Input<Int_comparison_exp> organization_id;

  private final Input<String_comparison_exp> role;

  private final Input<String_comparison_exp> source;

  private final Input<Int_comparison_exp> stewardable_id;

  private final Input<String_comparison_exp> stewardable_type;

  private final Input<Timestamp_comparison_exp> updated_at;

  /**
   * Cached result of hashCode(). It is read only once $hashCodeMemoized is seen as true.
   */
  private transient volatile int $hashCode;

  /**
   * Set after $hashCode is stored. Both fields are volatile, so a thread that reads true also sees
   * the stored hash. Two threads may both compute the hash, but they arrive at the same value.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so callers outside the package go through builder(). No argument is checked
   * here. The Builder never passes null, because every field starts as Input.absent(),
   * fromNullable always returns an Input, and the Input setters reject null.
   */
  Stewardships_bool_exp(Input<List<Stewardships_bool_exp>> _and,
      Input<Stewardships_bool_exp> _not, Input<List<Stewardships_bool_exp>> _or,
      Input<Timestamp_comparison_exp> created_at, Input<Int_comparison_exp> id,
      Input<Int_comparison_exp> organization_id, Input<String_comparison_exp> role,
      Input<String_comparison_exp> source, Input<Int_comparison_exp> stewardable_id,
      Input<String_comparison_exp> stewardable_type, Input<Timestamp_comparison_exp> updated_at) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.created_at = created_at;
    this.id = id;
    this.organization_id = organization_id;
    this.role = role;
    this.source = source;
    this.stewardable_id = stewardable_id;
    this.stewardable_type = stewardable_type;
    this.updated_at = updated_at;
  }

  public List<Stewardships_bool_exp> _and() {
    // Returns null both when the field is absent and when it was set to null. Only the Input
    // wrapper tells the two cases apart, and this getter does not expose it.
    return this._and.value;
  }

  public Stewardships_bool_exp _not() {
    return this._not.value;
  }

  public List<Stewardships_bool_exp> _or() {
    return this._or.value;
  }

  public Timestamp_comparison_exp created_at() {
    return this.created_at.value;
  }

  public Int_comparison_exp id() {
    return this.id.value;
  }

  public Int_comparison_exp organization_id() {
    return this.organization_id.value;
  }

  public String_comparison_exp role() {
    return this.role.value;
  }

  public String_comparison_exp source() {
    return this.source.value;
  }

  public Int_comparison_exp stewardable_id() {
    return this.stewardable_id.value;
  }

  public String_comparison_exp stewardable_type() {
    return this.stewardable_type.value;
  }

  public Timestamp_comparison_exp updated_at() {
    return this.updated_at.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new marshaller on each call. It reads this object's final fields when marshal runs.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent fields are skipped entirely, while a defined field with a null value is written
        // as an explicit null. Omitting a field and nulling it therefore produce different output.
        if (_and.defined) {
          // A ListWriter is created only for a non-null list. Its loop hands each element's
          // marshaller to the item writer and writes null for null elements, so an empty list is
          // written as an empty list.
          writer.writeList("_and", _and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Stewardships_bool_exp $item : _and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (_not.defined) {
          // The nested expression marshals itself through this same method, which is where the
          // recursion for deep filters happens.
          writer.writeObject("_not", _not.value != null ? _not.value.marshaller() : null);
        }
        if (_or.defined) {
          writer.writeList("_or", _or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Stewardships_bool_exp $item : _or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        // Each remaining field follows one pattern: if it is defined, write its key with the
        // comparison object's marshaller, or null when the value is null.
        if (created_at.defined) {
          writer.writeObject("created_at", created_at.value != null ? created_at.value.marshaller() : null);
        }
        if (id.defined) {
          writer.writeObject("id", id.value != null ? id.value.marshaller() : null);
        }
        if (organization_id.defined) {
          writer.writeObject("organization_id", organization_id.value != null ? organization_id.value.marshaller() : null);
        }
        if (role.defined) {
          writer.writeObject("role", role.value != null ? role.value.marshaller() : null);
        }
        if (source.defined) {
          writer.writeObject("source", source.value != null ? source.value.marshaller() : null);
        }
        if (stewardable_id.defined) {
          writer.writeObject("stewardable_id", stewardable_id.value != null ? stewardable_id.value.marshaller() : null);
        }
        if (stewardable_type.defined) {
          writer.writeObject("stewardable_type", stewardable_type.value != null ? stewardable_type.value.marshaller() : null);
        }
        if (updated_at.defined) {
          writer.writeObject("updated_at", updated_at.value != null ? updated_at.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Multiply-then-XOR over each field's Input hash in declaration order, and int overflow
      // simply wraps. Example: the first step gives 1 * 1000003 = 1000003 before the _and hash is
      // mixed in, and each later multiply wraps within 32 bits.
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
      h ^= id.hashCode();
      h *= 1000003;
      h ^= organization_id.hashCode();
      h *= 1000003;
      h ^= role.hashCode();
      h *= 1000003;
      h ^= source.hashCode();
      h *= 1000003;
      h ^= stewardable_id.hashCode();
      h *= 1000003;
      h ^= stewardable_type.hashCode();
      h *= 1000003;
      h ^= updated_at.hashCode();
      // The hash is stored before the flag is raised, so no thread sees the flag without the
      // value. The cache is never cleared, which depends on the fields being final.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof also rejects null. Fields are compared through Input.equals in declaration order,
    // and the chain stops at the first mismatch.
    if (o instanceof Stewardships_bool_exp) {
      Stewardships_bool_exp that = (Stewardships_bool_exp) o;
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.created_at.equals(that.created_at)
       && this.id.equals(that.id)
       && this.organization_id.equals(that.organization_id)
       && this.role.equals(that.role)
       && this.source.equals(that.source)
       && this.stewardable_id.equals(that.stewardable_id)
       && this.stewardable_type.equals(that.stewardable_type)
       && this.updated_at.equals(that.updated_at);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every builder field starts absent, so calling build() with no setters yields an expression
     * whose marshaller writes nothing.
     */
    private Input<List<Stewardships_bool_exp>> _and = Input.absent();

    private Input<Stewardships_bool_exp> _not = Input.absent();

    private Input<List<Stewardships_bool_exp>> _or = Input.absent();

    private Input<Timestamp_comparison_exp> created_at = Input.absent();

    private Input<Int_comparison_exp> id = Input.absent();

    private Input<Int_comparison_exp> organization_id = Input.absent();

    private Input<String_comparison_exp> role = Input.absent();

    private Input<String_comparison_exp> source = Input.absent();

    private Input<Int_comparison_exp> stewardable_id = Input.absent();

    private Input<String_comparison_exp> stewardable_type = Input.absent();

    private Input<Timestamp_comparison_exp> updated_at = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field defined even for null, so passing null here sends an
     * explicit null instead of leaving the field out.
     */
    public Builder _and(List<Stewardships_bool_exp> _and) {
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Stewardships_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Stewardships_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder created_at(Timestamp_comparison_exp created_at) {
      this.created_at = Input.fromNullable(created_at);
      return this;
    }

    public Builder id(Int_comparison_exp id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder organization_id(Int_comparison_exp organization_id) {
      this.organization_id = Input.fromNullable(organization_id);
      return this;
    }

    public Builder role(String_comparison_exp role) {
      this.role = Input.fromNullable(role);
      return this;
    }

    public Builder source(String_comparison_exp source) {
      this.source = Input.fromNullable(source);
      return this;
    }

    public Builder stewardable_id(Int_comparison_exp stewardable_id) {
      this.stewardable_id = Input.fromNullable(stewardable_id);
      return this;
    }

    public Builder stewardable_type(String_comparison_exp stewardable_type) {
      this.stewardable_type = Input.fromNullable(stewardable_type);
      return this;
    }

    public Builder updated_at(Timestamp_comparison_exp updated_at) {
      this.updated_at = Input.fromNullable(updated_at);
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#_and} input field.
     */
    public Builder _andInput(Input<List<Stewardships_bool_exp>> _and) {
      // Takes the Input as given, which is the only way to return a field to absent through
      // Input.absent(). A null Input itself is rejected by Utils.checkNotNull with this message.
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#_not} input field.
     */
    public Builder _notInput(Input<Stewardships_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#_or} input field.
     */
    public Builder _orInput(Input<List<Stewardships_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#created_at} input field.
     */
    public Builder created_atInput(Input<Timestamp_comparison_exp> created_at) {
      this.created_at = Utils.checkNotNull(created_at, "created_at == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#id} input field.
     */
    public Builder idInput(Input<Int_comparison_exp> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#organization_id} input field.
     */
    public Builder organization_idInput(Input<Int_comparison_exp> organization_id) {
      this.organization_id = Utils.checkNotNull(organization_id, "organization_id == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#role} input field.
     */
    public Builder roleInput(Input<String_comparison_exp> role) {
      this.role = Utils.checkNotNull(role, "role == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#source} input field.
     */
    public Builder sourceInput(Input<String_comparison_exp> source) {
      this.source = Utils.checkNotNull(source, "source == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#stewardable_id} input field.
     */
    public Builder stewardable_idInput(Input<Int_comparison_exp> stewardable_id) {
      this.stewardable_id = Utils.checkNotNull(stewardable_id, "stewardable_id == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#stewardable_type} input field.
     */
    public Builder stewardable_typeInput(Input<String_comparison_exp> stewardable_type) {
      this.stewardable_type = Utils.checkNotNull(stewardable_type, "stewardable_type == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_bool_exp#updated_at} input field.
     */
    public Builder updated_atInput(Input<Timestamp_comparison_exp> updated_at) {
      this.updated_at = Utils.checkNotNull(updated_at, "updated_at == null");
      return this;
    }

    /**
     * The builder keeps its Input references after building, so it can be reused. Later setter
     * calls replace the builder's references and do not change an object already built.
     */
    public Stewardships_bool_exp build() {
      return new Stewardships_bool_exp(_and, _not, _or, created_at, id, organization_id, role, source, stewardable_id, stewardable_type, updated_at);
    }
  }
}
