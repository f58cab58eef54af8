/*
 * Builds a recursive filter expression that joins child filters of the same type under _and, _or
 * and _not with one Geometry_comparison_exp test, and writes it out as a GraphQL input object.
 * Each field is held in an Input wrapper, so the Builder can leave a field absent, set it to an
 * explicit null, or give it a value. build() hands the four wrappers to the constructor unchanged.
 * marshaller() writes only the defined fields and recurses into each nested expression's own
 * marshaller, while hashCode() and equals() compare the wrappers.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

public final class Area_geometry_attributes_bool_exp implements InputType {
  /**
   * Child expressions for the conjunction. It stays absent unless the Builder set it; once
   * defined, it is written as a list, or as null when the list itself is null.
   */
  private final Input<List<Area_geometry_attributes_bool_exp>> _and;
  
  private final Input<Area_geometry_attributes_bool_exp> _not;
  
  private final Input<List<Area_geometry_attributes_bool_exp>> _or;
  
  private final Input<Geometry_comparison_exp> geometry;
  
  /**
   * Cached hash. The wrapped fields are final, so the value never changes once computed, and two
   * threads racing to fill it store the same number.
   */
  private volatile transient int $hashCode;
  
  private volatile transient boolean $hashCodeMemoized;

  Area_geometry_attributes_bool_exp(Input<List<Area_geometry_attributes_bool_exp>> _and, Input<Area_geometry_attributes_bool_exp> _not, Input<List<Area_geometry_attributes_bool_exp>> _or, Input<Geometry_comparison_exp> geometry) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.geometry = geometry;
  }

  /**
   * Returns only the wrapped value, so a field left absent and one explicitly set to null both
   * read as null here.
   */
  public List<Area_geometry_attributes_bool_exp> _and() {
    return this._and.value;
  }

  public Area_geometry_attributes_bool_exp _not() {
    return this._not.value;
  }

  public List<Area_geometry_attributes_bool_exp> _or() {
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
        // Testing defined rather than value is what keeps unset fields out of the output. A
        // Builder that only called _not(null) sends "_not": null and omits _and, _or and geometry
        // entirely.
        if (_and.defined) {
          writer.writeList("_and", _and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Area_geometry_attributes_bool_exp $item : _and.value) {
                // Each element supplies its own marshaller, so nesting is written recursively. A
                // null element becomes a null list entry and is not skipped.
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (_not.defined) {
          writer.writeObject("_not", _not.value != null ? _not.value.marshaller() : null);
        }
        if (_or.defined) {
          writer.writeList("_or", _or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Area_geometry_attributes_bool_exp $item : _or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        if (geometry.defined) {
          writer.writeObject("geometry", geometry.value != null ? geometry.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Starts at 1, and for each field multiplies by 1000003 and then XORs in that wrapper's
      // hash. The first multiply gives 1000003 before _and is mixed in, and overflow simply wraps.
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
    if (o instanceof Area_geometry_attributes_bool_exp) {
      Area_geometry_attributes_bool_exp that = (Area_geometry_attributes_bool_exp) o;
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.geometry.equals(that.geometry);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so a field never touched on the Builder is left out of the
     * marshalled object.
     */
    private Input<List<Area_geometry_attributes_bool_exp>> _and = Input.absent();

    private Input<Area_geometry_attributes_bool_exp> _not = Input.absent();

    private Input<List<Area_geometry_attributes_bool_exp>> _or = Input.absent();

    private Input<Geometry_comparison_exp> geometry = Input.absent();

    Builder() {
    }

    public Builder _and(List<Area_geometry_attributes_bool_exp> _and) {
      // fromNullable marks the field defined even for a null argument, so the output carries an
      // explicit null instead of omitting the field.
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Area_geometry_attributes_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Area_geometry_attributes_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder geometry(Geometry_comparison_exp geometry) {
      this.geometry = Input.fromNullable(geometry);
      return this;
    }

    public Builder _andInput(Input<List<Area_geometry_attributes_bool_exp>> _and) {
      // Takes a prebuilt wrapper, which is the only way to put a field back to absent after
      // setting it. A null wrapper is rejected here instead of failing later in marshal.
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Area_geometry_attributes_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Area_geometry_attributes_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    public Builder geometryInput(Input<Geometry_comparison_exp> geometry) {
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
      return this;
    }

    /**
     * Runs no checks, because every field is optional.
     */
    public Area_geometry_attributes_bool_exp build() {
      return new Area_geometry_attributes_bool_exp(_and, _not, _or, geometry);
    }
  }
}
