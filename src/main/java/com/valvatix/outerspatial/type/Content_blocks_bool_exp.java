/*
 * Holds one filter over content blocks as a tree of optional conditions and writes it out as
 * GraphQL input fields. Each condition is wrapped in an Input that records whether it was set at
 * all, so marshaller() skips unset fields and writes an explicit null for fields set to null. The
 * _and, _or and _not fields nest further instances, and marshalling recurses into them through
 * their own marshaller(). Instances come from Builder, which starts every field as absent and
 * passes its Inputs to the package-private constructor in build(). The hash code is computed once
 * and then cached.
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
 * Boolean expression to filter rows from the table "content_blocks".
 */
public final class Content_blocks_bool_exp implements InputType {
  /**
   * Every field is final and holds an Input, never a bare value. An absent Input means the
   * condition is left out of the output entirely, which differs from a defined Input whose value
   * is null.
   */
  private final Input<List<Content_blocks_bool_exp>> _and;

  /**
   * Holds a single nested expression rather than a list, so it is written with writeObject, not
   * writeList.
   */
  private final Input<Content_blocks_bool_exp> _not;

  private final Input<List<Content_blocks_bool_exp>> _or;

  private final Input<Area_content_blocks_bool_exp> area_content_blocks;

  private final Input<String_comparison_exp> body;

  private final Input<Timestamp_comparison_exp> created_at;

  private final Input<Int_comparison_exp> feature_id;

  private final Input<String_comparison_exp> feature_type;

  private final Input<Int_comparison_exp> id;

  private final Input<Point_of_interest_content_blocks_bool_exp> point_of_interest_content_blocks;

  private final Input<String_comparison_exp> title;

  private final Input<Trail_content_blocks_bool_exp> trail_content_blocks;

  private final Input<Timestamp_comparison_exp> updated_at;

  /**
   * Cached result of hashCode(). It stays 0 until the flag below is set, and it is transient so it
   * is not serialized with the fields.
   */
  private volatile transient int $hashCode;

  /**
   * Set only after $hashCode is stored. Two threads may both compute the hash on first use, but
   * they get the same value because every field is final.
   */
  private volatile transient boolean $hashCodeMemoized;

  /**
   * Package-private, so callers go through builder(). The Inputs are stored as given with no null
   * checks; Builder guarantees they are non-null references.
   */
  Content_blocks_bool_exp(Input<List<Content_blocks_bool_exp>> _and,
      Input<Content_blocks_bool_exp> _not,
      Input<List<Content_blocks_bool_exp>> _or,
      Input<Area_content_blocks_bool_exp> area_content_blocks, Input<String_comparison_exp> body,
      Input<Timestamp_comparison_exp> created_at, Input<Int_comparison_exp> feature_id,
      Input<String_comparison_exp> feature_type, Input<Int_comparison_exp> id,
      Input<Point_of_interest_content_blocks_bool_exp> point_of_interest_content_blocks,
      Input<String_comparison_exp> title,
      Input<Trail_content_blocks_bool_exp> trail_content_blocks,
      Input<Timestamp_comparison_exp> updated_at) {
    this._and = _and;
    this._not = _not;
    this._or = _or;
    this.area_content_blocks = area_content_blocks;
    this.body = body;
    this.created_at = created_at;
    this.feature_id = feature_id;
    this.feature_type = feature_type;
    this.id = id;
    this.point_of_interest_content_blocks = point_of_interest_content_blocks;
    this.title = title;
    this.trail_content_blocks = trail_content_blocks;
    this.updated_at = updated_at;
  }

  /**
   * Returns the wrapped value. An absent field and a field explicitly set to null both return null
   * here, so inspect the Input itself if that difference matters.
   */
  public List<Content_blocks_bool_exp> _and() {
    return this._and.value;
  }

  public Content_blocks_bool_exp _not() {
    return this._not.value;
  }

  public List<Content_blocks_bool_exp> _or() {
    return this._or.value;
  }

  public Area_content_blocks_bool_exp area_content_blocks() {
    return this.area_content_blocks.value;
  }

  public String_comparison_exp body() {
    return this.body.value;
  }

  public Timestamp_comparison_exp created_at() {
    return this.created_at.value;
  }

  public Int_comparison_exp feature_id() {
    return this.feature_id.value;
  }

  public String_comparison_exp feature_type() {
    return this.feature_type.value;
  }

  public Int_comparison_exp id() {
    return this.id.value;
  }

  public Point_of_interest_content_blocks_bool_exp point_of_interest_content_blocks() {
    return this.point_of_interest_content_blocks.value;
  }

  public String_comparison_exp title() {
    return this.title.value;
  }

  public Trail_content_blocks_bool_exp trail_content_blocks() {
    return this.trail_content_blocks.value;
  }

  public Timestamp_comparison_exp updated_at() {
    return this.updated_at.value;
  }

  /**
   * Builds a fresh marshaller on each call. It reads this instance's final fields when marshal
   * runs and writes them in declaration order.
   */
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // The defined check keeps unset conditions out of the request. A field set through
        // Builder._and(null) is defined with a null value and produces an explicit null list.
        if (_and.defined) {
          // Items are written lazily through a ListWriter. Each non-null item contributes its own
          // marshaller, so a nested _and of two expressions recurses twice, and a null entry
          // inside the list is written as a null object.
          writer.writeList("_and", _and.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Content_blocks_bool_exp $item : _and.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        // A null _not value writes "_not": null instead of calling marshaller() on null.
        if (_not.defined) {
          writer.writeObject("_not", _not.value != null ? _not.value.marshaller() : null);
        }
        if (_or.defined) {
          writer.writeList("_or", _or.value != null ? new InputFieldWriter.ListWriter() {
            @Override
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
              for (Content_blocks_bool_exp $item : _or.value) {
                listItemWriter.writeObject($item != null ? $item.marshaller() : null);
              }
            }
          } : null);
        }
        // Relationship filters use their own bool_exp types and are marshalled as nested objects,
        // just like the scalar comparison fields below.
        if (area_content_blocks.defined) {
          writer.writeObject("area_content_blocks", area_content_blocks.value != null ? area_content_blocks.value.marshaller() : null);
        }
        if (body.defined) {
          writer.writeObject("body", body.value != null ? body.value.marshaller() : null);
        }
        if (created_at.defined) {
          writer.writeObject("created_at", created_at.value != null ? created_at.value.marshaller() : null);
        }
        if (feature_id.defined) {
          writer.writeObject("feature_id", feature_id.value != null ? feature_id.value.marshaller() : null);
        }
        if (feature_type.defined) {
          writer.writeObject("feature_type", feature_type.value != null ? feature_type.value.marshaller() : null);
        }
        if (id.defined) {
          writer.writeObject("id", id.value != null ? id.value.marshaller() : null);
        }
        if (point_of_interest_content_blocks.defined) {
          writer.writeObject("point_of_interest_content_blocks", point_of_interest_content_blocks.value != null ? point_of_interest_content_blocks.value.marshaller() : null);
        }
        if (title.defined) {
          writer.writeObject("title", title.value != null ? title.value.marshaller() : null);
        }
        if (trail_content_blocks.defined) {
          writer.writeObject("trail_content_blocks", trail_content_blocks.value != null ? trail_content_blocks.value.marshaller() : null);
        }
        if (updated_at.defined) {
          writer.writeObject("updated_at", updated_at.value != null ? updated_at.value.marshaller() : null);
        }
      }
    };
  }

  /**
   * Memoized hash. It starts at h = 1, and for each of the 13 Inputs it multiplies by 1000003 and
   * then XORs in that Input's hash. The first step gives 1000003 ^ _and.hashCode(), and int
   * overflow in later multiplications simply wraps.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // The field order here must match the order in equals only for readability. Equality still
      // depends on every field being included, or equal objects could hash differently.
      int h = 1;
      h *= 1000003;
      h ^= _and.hashCode();
      h *= 1000003;
      h ^= _not.hashCode();
      h *= 1000003;
      h ^= _or.hashCode();
      h *= 1000003;
      h ^= area_content_blocks.hashCode();
      h *= 1000003;
      h ^= body.hashCode();
      h *= 1000003;
      h ^= created_at.hashCode();
      h *= 1000003;
      h ^= feature_id.hashCode();
      h *= 1000003;
      h ^= feature_type.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= point_of_interest_content_blocks.hashCode();
      h *= 1000003;
      h ^= title.hashCode();
      h *= 1000003;
      h ^= trail_content_blocks.hashCode();
      h *= 1000003;
      h ^= updated_at.hashCode();
      // The value is stored before the flag is raised, so a reader that sees the flag as true also
      // reads the finished hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut. It also ends comparison early when an expression is compared with itself.
    if (o == this) {
      return true;
    }
    // The class is final, so instanceof admits only this exact type. A null argument fails the
    // check and falls through to false.
    if (o instanceof Content_blocks_bool_exp) {
      Content_blocks_bool_exp that = (Content_blocks_bool_exp) o;
      // Compares the Inputs, not just their values, so an unset field and a field set to null are
      // distinguished according to Input.equals. The cached hash fields are deliberately not
      // compared.
      return this._and.equals(that._and)
       && this._not.equals(that._not)
       && this._or.equals(that._or)
       && this.area_content_blocks.equals(that.area_content_blocks)
       && this.body.equals(that.body)
       && this.created_at.equals(that.created_at)
       && this.feature_id.equals(that.feature_id)
       && this.feature_type.equals(that.feature_type)
       && this.id.equals(that.id)
       && this.point_of_interest_content_blocks.equals(that.point_of_interest_content_blocks)
       && this.title.equals(that.title)
       && this.trail_content_blocks.equals(that.trail_content_blocks)
       && this.updated_at.equals(that.updated_at);
    }
    return false;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and not synchronized. Each setter replaces one Input reference and returns this for
   * chaining, so a later call for the same field overwrites an earlier one.
   */
  public static final class Builder {
    /**
     * Every field starts as Input.absent(), so anything never set is omitted when marshalling.
     */
    private Input<List<Content_blocks_bool_exp>> _and = Input.absent();

    private Input<Content_blocks_bool_exp> _not = Input.absent();

    private Input<List<Content_blocks_bool_exp>> _or = Input.absent();

    private Input<Area_content_blocks_bool_exp> area_content_blocks = Input.absent();

    private Input<String_comparison_exp> body = Input.absent();

    private Input<Timestamp_comparison_exp> created_at = Input.absent();

    private Input<Int_comparison_exp> feature_id = Input.absent();

    private Input<String_comparison_exp> feature_type = Input.absent();

    private Input<Int_comparison_exp> id = Input.absent();

    private Input<Point_of_interest_content_blocks_bool_exp> point_of_interest_content_blocks = Input.absent();

    private Input<String_comparison_exp> title = Input.absent();

    private Input<Trail_content_blocks_bool_exp> trail_content_blocks = Input.absent();

    private Input<Timestamp_comparison_exp> updated_at = Input.absent();

    Builder() {
    }

    /**
     * Input.fromNullable marks the field as defined even when the argument is null, so passing
     * null requests an explicit null rather than leaving the field out.
     */
    public Builder _and(List<Content_blocks_bool_exp> _and) {
      this._and = Input.fromNullable(_and);
      return this;
    }

    public Builder _not(Content_blocks_bool_exp _not) {
      this._not = Input.fromNullable(_not);
      return this;
    }

    public Builder _or(List<Content_blocks_bool_exp> _or) {
      this._or = Input.fromNullable(_or);
      return this;
    }

    public Builder area_content_blocks(Area_content_blocks_bool_exp area_content_blocks) {
      this.area_content_blocks = Input.fromNullable(area_content_blocks);
      return this;
    }

    public Builder body(String_comparison_exp body) {
      this.body = Input.fromNullable(body);
      return this;
    }

    public Builder created_at(Timestamp_comparison_exp created_at) {
      this.created_at = Input.fromNullable(created_at);
      return this;
    }

    public Builder feature_id(Int_comparison_exp feature_id) {
      this.feature_id = Input.fromNullable(feature_id);
      return this;
    }

    public Builder feature_type(String_comparison_exp feature_type) {
      this.feature_type = Input.fromNullable(feature_type);
      return this;
    }

    public Builder id(Int_comparison_exp id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    public Builder point_of_interest_content_blocks(Point_of_interest_content_blocks_bool_exp point_of_interest_content_blocks) {
      this.point_of_interest_content_blocks = Input.fromNullable(point_of_interest_content_blocks);
      return this;
    }

    public Builder title(String_comparison_exp title) {
      this.title = Input.fromNullable(title);
      return this;
    }

    public Builder trail_content_blocks(Trail_content_blocks_bool_exp trail_content_blocks) {
      this.trail_content_blocks = Input.fromNullable(trail_content_blocks);
      return this;
    }

    public Builder updated_at(Timestamp_comparison_exp updated_at) {
      this.updated_at = Input.fromNullable(updated_at);
      return this;
    }

    /**
     * The *Input setters take a ready-made Input, which lets a caller pass Input.absent() to unset
     * a field again. They reject a null reference via Utils.checkNotNull with the given message,
     * which preserves the constructor's assumption of non-null Inputs.
     */
    public Builder _andInput(Input<List<Content_blocks_bool_exp>> _and) {
      this._and = Utils.checkNotNull(_and, "_and == null");
      return this;
    }

    public Builder _notInput(Input<Content_blocks_bool_exp> _not) {
      this._not = Utils.checkNotNull(_not, "_not == null");
      return this;
    }

    public Builder _orInput(Input<List<Content_blocks_bool_exp>> _or) {
      this._or = Utils.checkNotNull(_or, "_or == null");
      return this;
    }

    public Builder area_content_blocksInput(Input<Area_content_blocks_bool_exp> area_content_blocks) {
      this.area_content_blocks = Utils.checkNotNull(area_content_blocks, "area_content_blocks == null");
      return this;
    }

    public Builder bodyInput(Input<String_comparison_exp> body) {
      this.body = Utils.checkNotNull(body, "body == null");
      return this;
    }

    public Builder created_atInput(Input<Timestamp_comparison_exp> created_at) {
      this.created_at = Utils.checkNotNull(created_at, "created_at == null");
      return this;
    }

    public Builder feature_idInput(Input<Int_comparison_exp> feature_id) {
      this.feature_id = Utils.checkNotNull(feature_id, "feature_id == null");
      return this;
    }

    public Builder feature_typeInput(Input<String_comparison_exp> feature_type) {
      this.feature_type = Utils.checkNotNull(feature_type, "feature_type == null");
      return this;
    }

    public Builder idInput(Input<Int_comparison_exp> id) {
      this.id = Utils.checkNotNull(id, "id == null");
      return this;
    }

    public Builder point_of_interest_content_blocksInput(Input<Point_of_interest_content_blocks_bool_exp> point_of_interest_content_blocks) {
      this.point_of_interest_content_blocks = Utils.checkNotNull(point_of_interest_content_blocks, "point_of_interest_content_blocks == null");
      return this;
    }

    public Builder titleInput(Input<String_comparison_exp> title) {
      this.title = Utils.checkNotNull(title, "title == null");
      return this;
    }

    public Builder trail_content_blocksInput(Input<Trail_content_blocks_bool_exp> trail_content_blocks) {
      this.trail_content_blocks = Utils.checkNotNull(trail_content_blocks, "trail_content_blocks == null");
      return this;
    }

    public Builder updated_atInput(Input<Timestamp_comparison_exp> updated_at) {
      this.updated_at = Utils.checkNotNull(updated_at, "updated_at == null");
      return this;
    }

    /**
     * Hands the builder's current Input references to a new immutable instance. Setters called on
     * the builder afterwards replace the builder's references and leave already-built objects
     * untouched.
     */
    public Content_blocks_bool_exp build() {
      return new Content_blocks_bool_exp(_and, _not, _or, area_content_blocks, body, created_at, feature_id, feature_type, id, point_of_interest_content_blocks, title, trail_content_blocks, updated_at);
    }
  }
}
