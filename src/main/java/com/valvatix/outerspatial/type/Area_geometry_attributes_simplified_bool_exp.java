/*
 * Holds one level of a boolean filter over simplified area geometry. Lists of same-type children
 * go under _and and _or, a single negated child goes under _not, and a Geometry_comparison_exp
 * goes under geometry. The Builder collects one Input wrapper per field, build() passes them
 * through, and marshaller() turns the defined ones into GraphQL input fields. Nested expressions
 * are written by calling their own marshaller, so an arbitrarily deep tree is written in one pass.
 * Instances are immutable once built, which is what lets the hash be cached.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class Area_geometry_attributes_simplified_bool_exp implements InputType {
  /**
   * Wrapped list of child expressions. The wrapper distinguishes "not sent" (absent) from "sent as
   * null" (defined with a null value).
   */
  private final Input<List<Area_geometry_attributes_simplified_bool_exp>> _and;
  
  private final Input<Area_geometry_attributes_simplified_bool_exp> _not;
  
  private final Input<List<Area_geometry_attributes_simplified_bool_exp>> _or;
  
  private final Input<Geometry_comparison_exp> geometry;
  
  /**
   * Filled lazily by hashCode() and guarded by $hashCodeMemoized. Both fields are transient, so a
   * deserialized copy recomputes the hash.
   */
  private volatile transient int $hashCode;
  
  private volatile transient boolean $hashCodeMemoized;

  Area_geometry_attributes_simplified_bool_exp(Input<List<Area_geometry_attributes_simplified_bool_exp>> _and, Input<Area_geometry_attributes_simplified_bool_exp> _not, Input<List<Area_geometry_attributes_simplified_bool_exp>> _or, Input<Geometry_comparison_exp> geometry) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.geometry = geometry;
  }

  public List<Area_geometry_attributes_simplified_bool_exp> _and() {
    return this._and.value;
  }

  /**
   * Unwraps the Input, so an absent _not and an explicit null _not look identical to the caller.
   */
  public Area_geometry_attributes_simplified_bool_exp _not() {
    return this._not.value;
  }

  public List<Area_geometry_attributes_simplified_bool_exp> _or() {
    return this._or.value;
  }

  public Geometry_comparison_exp geometry() {
    return this.geometry.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (_and.defined) {
          // A defined but null list is written as a null value. A non-null list is streamed
          // element by element through the ListWriter.
          writer.writeList("_and", _and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Area_geometry_attributes_simplified_bool_exp $item : _and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (_not.defined) {
          // The nested expression writes its own fields, so its absent fields are omitted inside
          // the "_not" object in the same way.
          writer.writeObject("_not", _not.value != null ? _not.value.marshaller() : null);
        }
        if (_or.defined) {
          writer.writeList("_or", _or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Area_geometry_attributes_simplified_bool_exp $item : _or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (geometry.defined) {
          // Geometry is delegated to Geometry_comparison_exp's marshaller, so this class has no
          // knowledge of the comparison operators themselves.
          writer.writeObject("geometry", geometry.value != null ? geometry.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // The result depends on field order. For example, swapping the _and and _or wrappers
      // generally yields a different hash, which matches equals treating them as separate fields.
      h *= 1000003;
      h ^= _and.hashCode();
      h *= 1000003;
      h ^= _not.hashCode();
      h *= 1000003;
      h ^= _or.hashCode();
      h *= 1000003;
      h ^= geometry.hashCode();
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
    if (o instanceof Area_geometry_attributes_simplified_bool_exp) {
      Area_geometry_attributes_simplified_bool_exp that = (Area_geometry_attributes_simplified_bool_exp) o;
      // Compares the wrappers, so equal instances also have the same hashCode from the cached
      // computation.
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.geometry.equals(that.geometry);
    }
    return false;
  }

  public static final class Builder {
    private Input<List<Area_geometry_attributes_simplified_bool_exp>> _and = Input.absent();

    private Input<Area_geometry_attributes_simplified_bool_exp> _not = Input.absent();

    private Input<List<Area_geometry_attributes_simplified_bool_exp>> _or = Input.absent();

    private Input<Geometry_comparison_exp> geometry = Input.absent();

    Builder() {
    }

    public Builder _and(List<Area_geometry_attributes_simplified_bool_exp> _and) {
      // Wraps the argument as defined, so passing null here still sends "_and": null.
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Area_geometry_attributes_simplified_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Area_geometry_attributes_simplified_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder geometry(Geometry_comparison_exp geometry) {
      this.geometry = Input.fromNullable(geometry);
      return this;
    }

    public Builder _andInput(Input<List<Area_geometry_attributes_simplified_bool_exp>> _and) {
      // Accepts Input.absent() to clear a previously set field; only a null wrapper itself is
      // refused.
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Area_geometry_attributes_simplified_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Area_geometry_attributes_simplified_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    public Builder geometryInput(Input<Geometry_comparison_exp> geometry) {
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
      return this;
    }

    /**
     * Any field not set on the Builder remains absent in the built object.
     */
    public Area_geometry_attributes_simplified_bool_exp build() {
      return new Area_geometry_attributes_simplified_bool_exp(_and, _not, _or, geometry);
    }
  }
}
