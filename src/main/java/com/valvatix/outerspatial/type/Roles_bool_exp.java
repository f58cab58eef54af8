/*
 * Describes a filter over rows of table "roles" as a recursive boolean expression: _and and _or
 * hold lists of nested expressions of the same type, _not holds one, and name holds a string
 * comparison. Fields are Input-wrapped and set through a Builder whose fields start absent.
 * marshaller() writes only defined fields, recursing into each nested expression's own marshaller
 * so the output depth follows the nesting, and hashCode() is computed once and cached.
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
 * Boolean expression to filter rows from the table "roles".
 */
public final class Roles_bool_exp implements InputType {
  /**
   * _and and _or are lists of sub-expressions; a defined Input holding an empty list is still
   * written, as an empty list.
   */
  private final Input<List<Roles_bool_exp>> _and;

  private final Input<Roles_bool_exp> _not;

  private final Input<List<Roles_bool_exp>> _or;

  private final Input<String_comparison_exp> name;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  Roles_bool_exp(Input<List<Roles_bool_exp>> _and, Input<Roles_bool_exp> _not,
      Input<List<Roles_bool_exp>> _or, Input<String_comparison_exp> name) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.name = name;
  }

  public List<Roles_bool_exp> _and() {
    return this._and.value;
  }

  public Roles_bool_exp _not() {
    return this._not.value;
  }

  public List<Roles_bool_exp> _or() {
    return this._or.value;
  }

  public String_comparison_exp name() {
    return this.name.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (Roles_bool_exp.this._and.defined) {
          // Lists go through a ListWriter that walks the list in order and writes each item
          // through its own marshaller, or a null entry for a null item. A defined but null list
          // writes null instead of a ListWriter.
          writer.writeList("_and", Roles_bool_exp.this._and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Roles_bool_exp $item : Roles_bool_exp.this._and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (Roles_bool_exp.this._not.defined) {
          // _not wraps a single sub-expression and is written the same way as one list item.
          writer.writeObject("_not", Roles_bool_exp.this._not.value != null ? Roles_bool_exp.this._not.value.marshaller() : null);
        }
        if (Roles_bool_exp.this._or.defined) {
          writer.writeList("_or", Roles_bool_exp.this._or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Roles_bool_exp $item : Roles_bool_exp.this._or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (Roles_bool_exp.this.name.defined) {
          writer.writeObject("name", Roles_bool_exp.this.name.value != null ? Roles_bool_exp.this.name.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Folds the four Input hashes in field order with int wraparound: h = (((1000003 ^ hAnd) *
    // 1000003 ^ hNot) * 1000003 ^ hOr) * 1000003 ^ hName.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= _and.hashCode();
      h *= 1000003;
      h ^= _not.hashCode();
      h *= 1000003;
      h ^= _or.hashCode();
      h *= 1000003;
      h ^= name.hashCode();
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
    if (o instanceof Roles_bool_exp) {
      Roles_bool_exp that = (Roles_bool_exp) o;
      return this._and.equals(that._and)
          && this._not.equals(that._not)
          && this._or.equals(that._or)
          && this.name.equals(that.name);
    }
    return false;
  }

  public static final class Builder {
    private Input<List<Roles_bool_exp>> _and = Input.absent();

    private Input<Roles_bool_exp> _not = Input.absent();

    private Input<List<Roles_bool_exp>> _or = Input.absent();

    private Input<String_comparison_exp> name = Input.absent();

    Builder() {
    }

    /**
     * Plain setters turn null into an explicit null via Input.fromNullable. The Input setters
     * below accept any non-null Input, including Input.absent() to drop a condition again.
     */
    public Builder _and(List<Roles_bool_exp> _and) {
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Roles_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Roles_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder name(String_comparison_exp name) {
      this.name = Input.fromNullable(name);
      return this;
    }

    public Builder _andInput(Input<List<Roles_bool_exp>> _and) {
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Roles_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Roles_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    public Builder nameInput(Input<String_comparison_exp> name) {
      this.name = Utils.checkNotNull(name, "name == null");
      return this;
    }

    /**
     * Builds from the current Inputs; a builder left untouched yields an expression with every
     * field absent, whose marshalled output has no fields.
     */
    public Roles_bool_exp build() {
      return new Roles_bool_exp(_and, _not, _or, name);
    }
  }
}
