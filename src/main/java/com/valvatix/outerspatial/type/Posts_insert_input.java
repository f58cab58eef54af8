/*
 * Holds the optional column values and nested related records for inserting one row into table
 * "posts", and turns them into GraphQL input fields. Each value is kept in an Apollo Input that
 * records whether it was set at all, separately from its value, so the marshaller can leave unset
 * fields out while still sending explicit nulls. Instances are made through Builder, whose setters
 * replace Input references until build() hands them to the package-private constructor. After that
 * the object is read through the getters, marshaller(), equals() and a memoized hashCode().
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
 * input type for inserting data into table "posts"
 */
public final class Posts_insert_input implements InputType {
  /**
   * Every field below is an Input: an absent one is omitted from the marshalled output, while a
   * defined Input with a null value is sent as an explicit null.
   */
  private final Input<Challenge_responses_obj_rel_insert_input> challenge_response;

  private final Input<Posts_arr_rel_insert_input> children;

  private final Input<Integer> feature_id;

  private final Input<String> feature_type;

  private final Input<JsonObject> geom;

  private final Input<String> latitude;

  private final Input<String> longitude;

  private final Input<JsonObject> metadata;

  private final Input<Organizations_obj_rel_insert_input> organization;

  private final Input<Integer> organization_id;

  private final Input<Posts_obj_rel_insert_input> parent;

  private final Input<Integer> parent_id;

  private final Input<String> post_text;

  private final Input<String> post_type;

  private final Input<String> visibility;

  /**
   * Cache for hashCode(). Transient keeps it out of Java serialization, and volatile makes a
   * stored value visible to other threads. The flag below tells a real cached 0 apart from a hash
   * that has not been computed yet.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * No null checks here: callers must pass non-null Input wrappers. Builder guarantees this by
   * starting every field at Input.absent() and rejecting null in its Input setters, and
   * marshaller(), hashCode() and equals() dereference these fields directly.
   */
  Posts_insert_input(Input<Challenge_responses_obj_rel_insert_input> challenge_response,
      Input<Posts_arr_rel_insert_input> children, Input<Integer> feature_id,
      Input<String> feature_type, Input<JsonObject> geom, Input<String> latitude,
      Input<String> longitude, Input<JsonObject> metadata,
      Input<Organizations_obj_rel_insert_input> organization, Input<Integer> organization_id,
      Input<Posts_obj_rel_insert_input> parent, Input<Integer> parent_id,
      Input<String> post_text, Input<String> post_type, Input<String> visibility) {
    this.challenge_response = challenge_response;
    this.children = children;
    this.feature_id = feature_id;
    this.feature_type = feature_type;
    this.geom = geom;
    this.latitude = latitude;
    this.longitude = longitude;
    this.metadata = metadata;
    this.organization = organization;
    this.organization_id = organization_id;
    this.parent = parent;
    this.parent_id = parent_id;
    this.post_text = post_text;
    this.post_type = post_type;
    this.visibility = visibility;
  }

  /**
   * Getters unwrap the stored value, so they return null both when a field was never set and when
   * it was set to null explicitly; callers cannot tell those two cases apart from here.
   */
  public Challenge_responses_obj_rel_insert_input challenge_response() {
    return this.challenge_response.value;
  }

  public Posts_arr_rel_insert_input children() {
    return this.children.value;
  }

  public Integer feature_id() {
    return this.feature_id.value;
  }

  public String feature_type() {
    return this.feature_type.value;
  }

  public JsonObject geom() {
    return this.geom.value;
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

  public Organizations_obj_rel_insert_input organization() {
    return this.organization.value;
  }

  public Integer organization_id() {
    return this.organization_id.value;
  }

  public Posts_obj_rel_insert_input parent() {
    return this.parent.value;
  }

  public Integer parent_id() {
    return this.parent_id.value;
  }

  public String post_text() {
    return this.post_text.value;
  }

  public String post_type() {
    return this.post_type.value;
  }

  public String visibility() {
    return this.visibility.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new marshaller on each call that reads this instance's final fields. It writes
   * fields in declaration order and skips every field whose Input is not defined, so setting only
   * post_text and visibility yields exactly those two entries.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Nested related inputs are written through their own marshaller, so the whole insert tree
        // is serialized recursively; a defined Input holding null writes an explicit null object.
        if (Posts_insert_input.this.challenge_response.defined) {
          writer.writeObject("challenge_response",
              Posts_insert_input.this.challenge_response.value != null ? Posts_insert_input.this.challenge_response.value.marshaller() : null);
        }
        if (Posts_insert_input.this.children.defined) {
          writer.writeObject("children", Posts_insert_input.this.children.value != null ? Posts_insert_input.this.children.value.marshaller() : null);
        }
        if (Posts_insert_input.this.feature_id.defined) {
          // writeInt receives the boxed Integer as it is, which may be null when the field was set
          // to null.
          writer.writeInt("feature_id", Posts_insert_input.this.feature_id.value);
        }
        if (Posts_insert_input.this.feature_type.defined) {
          writer.writeString("feature_type", Posts_insert_input.this.feature_type.value);
        }
        if (Posts_insert_input.this.geom.defined) {
          // geom and metadata are JsonObject values written as custom scalars, tagged with
          // CustomType.GEOMETRY and CustomType.JSONB, which selects how the writer encodes each
          // one.
          writer.writeCustom("geom", CustomType.GEOMETRY, Posts_insert_input.this.geom.value != null ? Posts_insert_input.this.geom.value : null);
        }
        if (Posts_insert_input.this.latitude.defined) {
          writer.writeString("latitude", Posts_insert_input.this.latitude.value);
        }
        if (Posts_insert_input.this.longitude.defined) {
          writer.writeString("longitude", Posts_insert_input.this.longitude.value);
        }
        if (Posts_insert_input.this.metadata.defined) {
          writer.writeCustom("metadata", CustomType.JSONB, Posts_insert_input.this.metadata.value != null ? Posts_insert_input.this.metadata.value : null);
        }
        if (Posts_insert_input.this.organization.defined) {
          writer.writeObject("organization", Posts_insert_input.this.organization.value != null ? Posts_insert_input.this.organization.value.marshaller() : null);
        }
        if (Posts_insert_input.this.organization_id.defined) {
          writer.writeInt("organization_id", Posts_insert_input.this.organization_id.value);
        }
        if (Posts_insert_input.this.parent.defined) {
          writer.writeObject("parent", Posts_insert_input.this.parent.value != null ? Posts_insert_input.this.parent.value.marshaller() : null);
        }
        if (Posts_insert_input.this.parent_id.defined) {
          writer.writeInt("parent_id", Posts_insert_input.this.parent_id.value);
        }
        if (Posts_insert_input.this.post_text.defined) {
          writer.writeString("post_text", Posts_insert_input.this.post_text.value);
        }
        if (Posts_insert_input.this.post_type.defined) {
          writer.writeString("post_type", Posts_insert_input.this.post_type.value);
        }
        if (Posts_insert_input.this.visibility.defined) {
          writer.writeString("visibility", Posts_insert_input.this.visibility.value);
        }
      }
    };
  }

  /**
   * Computed once and then cached, which relies on the fields being final. It folds each field's
   * Input hash in declaration order by multiplying the running value by the prime 1000003 and
   * XOR-ing in the next hash, letting int overflow wrap.
   */
  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      // Example: after this first step h is 1000003, and XOR-ing a challenge_response hash of 5
      // gives 1000006; the next multiply already overflows and wraps.
      h *= 1000003;
      h ^= challenge_response.hashCode();
      h *= 1000003;
      h ^= children.hashCode();
      h *= 1000003;
      h ^= feature_id.hashCode();
      h *= 1000003;
      h ^= feature_type.hashCode();
      h *= 1000003;
      h ^= geom.hashCode();
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      h *= 1000003;
      h ^= metadata.hashCode();
      h *= 1000003;
      h ^= organization.hashCode();
      h *= 1000003;
      h ^= organization_id.hashCode();
      h *= 1000003;
      h ^= parent.hashCode();
      h *= 1000003;
      h ^= parent_id.hashCode();
      h *= 1000003;
      h ^= post_text.hashCode();
      h *= 1000003;
      h ^= post_type.hashCode();
      h *= 1000003;
      h ^= visibility.hashCode();
      // The value is stored before the flag, so a thread that sees the flag set also sees the
      // hash; two threads racing here just compute and store the same number.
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
    if (o instanceof Posts_insert_input) {
      Posts_insert_input that = (Posts_insert_input) o;
      // Compares the Input wrappers pairwise in the same order as hashCode(), stopping at the
      // first mismatch; each pair counts as equal according to Input.equals for its set state and
      // value.
      return this.challenge_response.equals(that.challenge_response)
          && this.children.equals(that.children)
          && this.feature_id.equals(that.feature_id)
          && this.feature_type.equals(that.feature_type)
          && this.geom.equals(that.geom)
          && this.latitude.equals(that.latitude)
          && this.longitude.equals(that.longitude)
          && this.metadata.equals(that.metadata)
          && this.organization.equals(that.organization)
          && this.organization_id.equals(that.organization_id)
          && this.parent.equals(that.parent)
          && this.parent_id.equals(that.parent_id)
          && this.post_text.equals(that.post_text)
          && this.post_type.equals(that.post_type)
          && this.visibility.equals(that.visibility);
    }
    return false;
  }

  /**
   * Mutable collector for the insert values. Every field starts as Input.absent(), so a field that
   * is never set is left out when the built object is marshalled.
   */
  public static final class Builder {
    private Input<Challenge_responses_obj_rel_insert_input> challenge_response = Input.absent();

    private Input<Posts_arr_rel_insert_input> children = Input.absent();

    private Input<Integer> feature_id = Input.absent();

    private Input<String> feature_type = Input.absent();

    private Input<JsonObject> geom = Input.absent();

    private Input<String> latitude = Input.absent();

    private Input<String> longitude = Input.absent();

    private Input<JsonObject> metadata = Input.absent();

    private Input<Organizations_obj_rel_insert_input> organization = Input.absent();

    private Input<Integer> organization_id = Input.absent();

    private Input<Posts_obj_rel_insert_input> parent = Input.absent();

    private Input<Integer> parent_id = Input.absent();

    private Input<String> post_text = Input.absent();

    private Input<String> post_type = Input.absent();

    private Input<String> visibility = Input.absent();

    Builder() {
    }

    /**
     * Plain setters wrap the argument with Input.fromNullable, so passing null marks the field as
     * set and sends an explicit null rather than omitting it; each setter returns this for
     * chaining.
     */
    public Builder challenge_response(Challenge_responses_obj_rel_insert_input challenge_response) {
      this.challenge_response = Input.fromNullable(challenge_response);
      return this;
    }

    public Builder children(Posts_arr_rel_insert_input children) {
      this.children = Input.fromNullable(children);
      return this;
    }

    public Builder feature_id(Integer feature_id) {
      this.feature_id = Input.fromNullable(feature_id);
      return this;
    }

    public Builder feature_type(String feature_type) {
      this.feature_type = Input.fromNullable(feature_type);
      return this;
    }

    public Builder geom(JsonObject geom) {
      this.geom = Input.fromNullable(geom);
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
      this.metadata = Input.fromNullable(metadata);
      return this;
    }

    public Builder organization(Organizations_obj_rel_insert_input organization) {
      this.organization = Input.fromNullable(organization);
      return this;
    }

    public Builder organization_id(Integer organization_id) {
      this.organization_id = Input.fromNullable(organization_id);
      return this;
    }

    public Builder parent(Posts_obj_rel_insert_input parent) {
      this.parent = Input.fromNullable(parent);
      return this;
    }

    public Builder parent_id(Integer parent_id) {
      this.parent_id = Input.fromNullable(parent_id);
      return this;
    }

    public Builder post_text(String post_text) {
      this.post_text = Input.fromNullable(post_text);
      return this;
    }

    public Builder post_type(String post_type) {
      this.post_type = Input.fromNullable(post_type);
      return this;
    }

    public Builder visibility(String visibility) {
      this.visibility = Input.fromNullable(visibility);
      return this;
    }

    /**
     * Input setters store the caller's Input as given, which is how to reset a field to
     * Input.absent() after a plain setter. A null Input fails checkNotNull at once instead of
     * failing later in marshalling or hashing.
     */
    public Builder challenge_responseInput(
        Input<Challenge_responses_obj_rel_insert_input> challenge_response) {
      this.challenge_response = Utils.checkNotNull(challenge_response, "challenge_response == null");
      return this;
    }

    public Builder childrenInput(Input<Posts_arr_rel_insert_input> children) {
      this.children = Utils.checkNotNull(children, "children == null");
      return this;
    }

    public Builder feature_idInput(Input<Integer> feature_id) {
      this.feature_id = Utils.checkNotNull(feature_id, "feature_id == null");
      return this;
    }

    public Builder feature_typeInput(Input<String> feature_type) {
      this.feature_type = Utils.checkNotNull(feature_type, "feature_type == null");
      return this;
    }

    public Builder geomInput(Input<JsonObject> geom) {
      this.geom = Utils.checkNotNull(geom, "geom == null");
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

    public Builder organizationInput(
        Input<Organizations_obj_rel_insert_input> organization) {
      this.organization = Utils.checkNotNull(organization, "organization == null");
      return this;
    }

    public Builder organization_idInput(Input<Integer> organization_id) {
      this.organization_id = Utils.checkNotNull(organization_id, "organization_id == null");
      return this;
    }

    public Builder parentInput(Input<Posts_obj_rel_insert_input> parent) {
      this.parent = Utils.checkNotNull(parent, "parent == null");
      return this;
    }

    public Builder parent_idInput(Input<Integer> parent_id) {
      this.parent_id = Utils.checkNotNull(parent_id, "parent_id == null");
      return this;
    }

    public Builder post_textInput(Input<String> post_text) {
      this.post_text = Utils.checkNotNull(post_text, "post_text == null");
      return this;
    }

    public Builder post_typeInput(Input<String> post_type) {
      this.post_type = Utils.checkNotNull(post_type, "post_type == null");
      return this;
    }

    public Builder visibilityInput(Input<String> visibility) {
      this.visibility = Utils.checkNotNull(visibility, "visibility == null");
      return this;
    }

    /**
     * Passes the current Input references to the constructor. Later setter calls only reassign
     * builder fields, so an already built instance is unaffected and the builder can be reused for
     * another insert.
     */
    public Posts_insert_input build() {
      return new Posts_insert_input(challenge_response, children, feature_id, feature_type, geom, latitude, longitude, metadata, organization, organization_id, parent, parent_id, post_text, post_type, visibility);
    }
  }
}
