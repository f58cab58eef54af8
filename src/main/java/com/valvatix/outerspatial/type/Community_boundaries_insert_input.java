/*
 * Carries the two optional fields for inserting a community boundary, a feature id and a JSON
 * geometry, and writes the defined ones as GraphQL input. A Builder starts both fields absent. The
 * marshaller writes feature_id as an int and geometry through writeCustom with
 * CustomType.GEOMETRY, so the writer's handling of that custom type produces the wire value from
 * the JsonObject. equals and a cached hashCode compare both wrappers.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * input type for inserting data into table "community_boundaries"
 */
public final class Community_boundaries_insert_input implements InputType {
  private final Input<Integer> feature_id;

  private final Input<JsonObject> geometry;

  private transient volatile int $hashCode;

  /**
   * Raised only after $hashCode is stored, so a reader that sees true also sees the hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  Community_boundaries_insert_input(Input<Integer> feature_id, Input<JsonObject> geometry) {
    this.feature_id = feature_id;
    this.geometry = geometry;
  }

  public Integer feature_id() {
    return this.feature_id.value;
  }

  public JsonObject geometry() {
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
        // An absent field is skipped. One set to null through the builder is still written, as
        // null.
        if (feature_id.defined) {
          writer.writeInt("feature_id", feature_id.value);
        }
        if (geometry.defined) {
          writer.writeCustom("geometry", CustomType.GEOMETRY, geometry.value != null ? geometry.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // With two fields the hash is ((1 * 1000003) ^ featureHash) * 1000003 ^ geometryHash, computed
    // once and then cached.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= feature_id.hashCode();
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
    if (o instanceof Community_boundaries_insert_input) {
      Community_boundaries_insert_input that = (Community_boundaries_insert_input) o;
      return this.feature_id.equals(that.feature_id)
       && this.geometry.equals(that.geometry);
    }
    return false;
  }

  public static final class Builder {
    private Input<Integer> feature_id = Input.absent();

    private Input<JsonObject> geometry = Input.absent();

    Builder() {
    }

    public Builder feature_id(Integer feature_id) {
      this.feature_id = Input.fromNullable(feature_id);
      return this;
    }

    /**
     * fromNullable defines the field even for a null argument. Call geometryInput(Input.absent())
     * to leave it out again.
     */
    public Builder geometry(JsonObject geometry) {
      this.geometry = Input.fromNullable(geometry);
      return this;
    }

    public Builder feature_idInput(Input<Integer> feature_id) {
      this.feature_id = Utils.checkNotNull(feature_id, "feature_id == null");
      return this;
    }

    public Builder geometryInput(Input<JsonObject> geometry) {
      this.geometry = Utils.checkNotNull(geometry, "geometry == null");
      return this;
    }

    /**
     * Both fields are optional, so build makes no checks.
     */
    public Community_boundaries_insert_input build() {
      return new Community_boundaries_insert_input(feature_id, geometry);
    }
  }
}
