/*
 * Carries the column values for inserting a challenge enrollment, with an optional nested insert
 * of responses. Every field sits in an Input wrapper, so the Builder can leave it out, send null,
 * or send a value. marshaller() emits defined fields in a fixed order using a writer method that
 * matches each type: an int, two strings, a custom scalar and a nested object. The result can be
 * embedded as the data of Challenge_enrollments_obj_rel_insert_input.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class Challenge_enrollments_insert_input implements InputType {
  private final Input<Integer> challenge_id;
  
  /**
   * Latitude and longitude are carried as strings and written with writeString, so no numeric
   * range or format is checked here.
   */
  private final Input<String> latitude;
  
  private final Input<String> longitude;
  
  /**
   * JSON object written through the custom-scalar path as CustomType.JSONB, not as a nested input
   * object.
   */
  private final Input<JsonObject> metadata;
  
  /**
   * Nested relationship insert. When defined, it is written as a sub-object through its own
   * marshaller.
   */
  private final Input<Challenge_responses_arr_rel_insert_input> responses;
  
  private volatile transient int $hashCode;
  
  /**
   * Set to true only after $hashCode has been stored, so a reader that sees the flag also sees the
   * cached value.
   */
  private volatile transient boolean $hashCodeMemoized;

  Challenge_enrollments_insert_input(Input<Integer> challenge_id, Input<String> latitude, Input<String> longitude, Input<JsonObject> metadata, Input<Challenge_responses_arr_rel_insert_input> responses) {
    this.challenge_id = challenge_id;
    this.latitude = latitude;
    this.longitude = longitude;
    this.metadata = metadata;
    this.responses = responses;
  }

  /**
   * Returns null both when challenge_id was never set and when it was set to null.
   */
  public Integer challenge_id() {
    return this.challenge_id.value;
  }

  public String latitude() {
    return this.latitude.value;
  }

  public String longitude() {
    return this.longitude.value;
  }

  public JsonObject metadata() {
    return this.metadata.value;
  }

  public Challenge_responses_arr_rel_insert_input responses() {
    return this.responses.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (challenge_id.defined) {
          // When set through challenge_id(null), the field is defined with a null value, and that
          // null Integer is passed straight to writeInt.
          writer.writeInt("challenge_id", challenge_id.value);
        }
        if (latitude.defined) {
          writer.writeString("latitude", latitude.value);
        }
        if (longitude.defined) {
          writer.writeString("longitude", longitude.value);
        }
        if (metadata.defined) {
          // The JsonObject is handed to the writer under CustomType.JSONB, and the adapter
          // registered for that type decides its wire form.
          writer.writeCustom("metadata", CustomType.JSONB, metadata.value != null ? metadata.value : null);
        }
        if (responses.defined) {
          // Only the relationship's marshaller is passed on, so its own defined checks decide what
          // appears inside "responses".
          writer.writeObject("responses", responses.value != null ? responses.value.marshaller() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Same scheme as the other input types: five rounds of multiplying by 1000003 and then
      // XORing in one field's wrapper hash, in declaration order.
      h *= 1000003;
      h ^= challenge_id.hashCode();
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      h *= 1000003;
      h ^= metadata.hashCode();
      h *= 1000003;
      h ^= responses.hashCode();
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
    if (o instanceof Challenge_enrollments_insert_input) {
      Challenge_enrollments_insert_input that = (Challenge_enrollments_insert_input) o;
      // All five wrappers must match, so an enrollment differing only in metadata is not equal.
      return this.challenge_id.equals(that.challenge_id)
       && this.latitude.equals(that.latitude)
       && this.longitude.equals(that.longitude)
       && this.metadata.equals(that.metadata)
       && this.responses.equals(that.responses);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts absent, so an enrollment built without a challenge_id omits the key from the output
     * entirely.
     */
    private Input<Integer> challenge_id = Input.absent();

    private Input<String> latitude = Input.absent();

    private Input<String> longitude = Input.absent();

    private Input<JsonObject> metadata = Input.absent();

    private Input<Challenge_responses_arr_rel_insert_input> responses = Input.absent();

    Builder() {
    }

    public Builder challenge_id(Integer challenge_id) {
      this.challenge_id = Input.fromNullable(challenge_id);
      return this;
    }

    public Builder latitude(String latitude) {
      this.latitude = Input.fromNullable(latitude);
      return this;
    }

    public Builder longitude(String longitude) {
      this.longitude = Input.fromNullable(longitude);
      return this;
    }

    public Builder metadata(JsonObject metadata) {
      // A null JsonObject becomes a defined null and is still written under "metadata".
      this.metadata = Input.fromNullable(metadata);
      return this;
    }

    public Builder responses(Challenge_responses_arr_rel_insert_input responses) {
      this.responses = Input.fromNullable(responses);
      return this;
    }

    public Builder challenge_idInput(Input<Integer> challenge_id) {
      // Use this with Input.absent() to drop a field that was set earlier.
      this.challenge_id = Utils.checkNotNull(challenge_id, "challenge_id == null");
      return this;
    }

    public Builder latitudeInput(Input<String> latitude) {
      this.latitude = Utils.checkNotNull(latitude, "latitude == null");
      return this;
    }

    public Builder longitudeInput(Input<String> longitude) {
      this.longitude = Utils.checkNotNull(longitude, "longitude == null");
      return this;
    }

    public Builder metadataInput(Input<JsonObject> metadata) {
      this.metadata = Utils.checkNotNull(metadata, "metadata == null");
      return this;
    }

    public Builder responsesInput(Input<Challenge_responses_arr_rel_insert_input> responses) {
      this.responses = Utils.checkNotNull(responses, "responses == null");
      return this;
    }

    /**
     * No field is required here; callers must supply whatever the server needs.
     */
    public Challenge_enrollments_insert_input build() {
      return new Challenge_enrollments_insert_input(challenge_id, latitude, longitude, metadata, responses);
    }
  }
}
