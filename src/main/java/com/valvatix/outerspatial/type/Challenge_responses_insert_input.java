/*
 * Builds an immutable GraphQL input object for inserting a challenge response row and writes it
 * out as request variables. Each field is wrapped in an Input, so it is either absent, meaning
 * left out of the request, or defined, meaning written even when its value is null. The Builder
 * starts every field absent, and its setters make fields defined or swap in whole Input wrappers.
 * build() passes the builder's fifteen wrappers to the package-private constructor, and the
 * marshaller then writes only the defined ones. equals and hashCode compare and combine all
 * fifteen wrappers, and the hash is cached because the fields never change after construction.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import java.io.IOException;

/**
 * input type for inserting data into table "challenge_responses"
 */
public final class Challenge_responses_insert_input implements InputType {
  /**
   * This field and the fourteen that follow are final Input wrappers whose defined flag decides
   * whether marshal writes the field at all.
   */
  private final Input<Integer> challenge_enrollment_id;

  private final Input<Integer> challenge_task_id;

  private final Input<Challenge_enrollments_obj_rel_insert_input> enrollment;

  private final Input<String> latitude;

  private final Input<String> longitude;

  private final Input<JsonObject> metadata;

  private final Input<Integer> next_challenge_task_to_stage;

  private final Input<String> offline_uuid;

  private final Input<Posts_obj_rel_insert_input> post;

  private final Input<Integer> post_id;

  private final Input<JsonObject> response;

  private final Input<String> response_type;

  private final Input<String> staged_by_challenge_response_id_or_offline_uuid;

  private final Input<LocalDateTime> started_at;

  private final Input<LocalDateTime> submitted_at;

  /**
   * Holds the cached hashCode result; it means something only once the flag below is true.
   */
  private transient volatile int $hashCode;

  /**
   * Set only after the hash above is stored; both fields are volatile, so a thread that sees true
   * also sees the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private, so outside code gets instances through the Builder; the wrappers are stored
   * as given, and the Builder's setters never pass a null wrapper.
   */
  Challenge_responses_insert_input(Input<Integer> challenge_enrollment_id,
      Input<Integer> challenge_task_id,
      Input<Challenge_enrollments_obj_rel_insert_input> enrollment,
      Input<String> latitude, Input<String> longitude, Input<JsonObject> metadata,
      Input<Integer> next_challenge_task_to_stage, Input<String> offline_uuid,
      Input<Posts_obj_rel_insert_input> post, Input<Integer> post_id,
      Input<JsonObject> response, Input<String> response_type,
      Input<String> staged_by_challenge_response_id_or_offline_uuid,
      Input<LocalDateTime> started_at, Input<LocalDateTime> submitted_at) {
    this.challenge_enrollment_id = challenge_enrollment_id;
    this.challenge_task_id = challenge_task_id;
    this.enrollment = enrollment;
    this.latitude = latitude;
    this.longitude = longitude;
    this.metadata = metadata;
    this.next_challenge_task_to_stage = next_challenge_task_to_stage;
    this.offline_uuid = offline_uuid;
    this.post = post;
    this.post_id = post_id;
    this.response = response;
    this.response_type = response_type;
    this.staged_by_challenge_response_id_or_offline_uuid = staged_by_challenge_response_id_or_offline_uuid;
    this.started_at = started_at;
    this.submitted_at = submitted_at;
  }

  /**
   * Each getter returns the wrapped value, which is null both for an absent field and for an
   * explicit null; only marshal tells these apart, by the defined flag.
   */
  public Integer challenge_enrollment_id() {
    return this.challenge_enrollment_id.value;
  }

  public Integer challenge_task_id() {
    return this.challenge_task_id.value;
  }

  public Challenge_enrollments_obj_rel_insert_input enrollment() {
    return this.enrollment.value;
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

  public Integer next_challenge_task_to_stage() {
    return this.next_challenge_task_to_stage.value;
  }

  public String offline_uuid() {
    return this.offline_uuid.value;
  }

  public Posts_obj_rel_insert_input post() {
    return this.post.value;
  }

  public Integer post_id() {
    return this.post_id.value;
  }

  public JsonObject response() {
    return this.response.value;
  }

  public String response_type() {
    return this.response_type.value;
  }

  public String staged_by_challenge_response_id_or_offline_uuid() {
    return this.staged_by_challenge_response_id_or_offline_uuid.value;
  }

  public LocalDateTime started_at() {
    return this.started_at.value;
  }

  public LocalDateTime submitted_at() {
    return this.submitted_at.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The anonymous marshaller reads this instance's final fields each time marshal runs, so
   * repeated calls write the same fields in declaration order.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Skips absent fields entirely; a field set to null through a plain Builder setter is
        // still defined, so its key is written with a null value.
        if (challenge_enrollment_id.defined) {
          writer.writeInt("challenge_enrollment_id", challenge_enrollment_id.value);
        }
        if (challenge_task_id.defined) {
          writer.writeInt("challenge_task_id", challenge_task_id.value);
        }
        // A nested insert object is written through its own marshaller as a sub-object, and a
        // defined null becomes an explicit null.
        if (enrollment.defined) {
          writer.writeObject("enrollment", enrollment.value != null ? enrollment.value.marshaller() : null);
        }
        if (latitude.defined) {
          writer.writeString("latitude", latitude.value);
        }
        if (longitude.defined) {
          writer.writeString("longitude", longitude.value);
        }
        if (metadata.defined) {
          // metadata and response go through the JSONB custom type; the ternary passes the value
          // on unchanged, null included.
          writer.writeCustom("metadata", CustomType.JSONB, metadata.value != null ? metadata.value : null);
        }
        if (next_challenge_task_to_stage.defined) {
          writer.writeInt("next_challenge_task_to_stage", next_challenge_task_to_stage.value);
        }
        if (offline_uuid.defined) {
          // offline_uuid is held as a String here but written through the UUID custom type, so the
          // adapter registered for that type decides its wire form.
          writer.writeCustom("offline_uuid", CustomType.UUID, offline_uuid.value != null ? offline_uuid.value : null);
        }
        if (post.defined) {
          writer.writeObject("post", post.value != null ? post.value.marshaller() : null);
        }
        if (post_id.defined) {
          writer.writeInt("post_id", post_id.value);
        }
        if (response.defined) {
          writer.writeCustom("response", CustomType.JSONB, response.value != null ? response.value : null);
        }
        if (response_type.defined) {
          writer.writeString("response_type", response_type.value);
        }
        if (staged_by_challenge_response_id_or_offline_uuid.defined) {
          writer.writeString("staged_by_challenge_response_id_or_offline_uuid", staged_by_challenge_response_id_or_offline_uuid.value);
        }
        if (started_at.defined) {
          // started_at and submitted_at are LocalDateTime values written through the TIMESTAMP
          // custom type.
          writer.writeCustom("started_at", CustomType.TIMESTAMP, started_at.value != null ? started_at.value : null);
        }
        if (submitted_at.defined) {
          writer.writeCustom("submitted_at", CustomType.TIMESTAMP, submitted_at.value != null ? submitted_at.value : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // Computes the hash on first call only; two threads racing here compute the same value from
    // the same final fields, so either write is fine.
    if (!$hashCodeMemoized) {
      // Multiplies by 1000003 before folding in each field's hash, so field order matters; with a
      // first field hash of 0, h is 1000003 after that step, and the next multiply, 1000006000009,
      // wraps to -721379959 as an int.
      int h = 1;
      h *= 1000003;
      h ^= challenge_enrollment_id.hashCode();
      h *= 1000003;
      h ^= challenge_task_id.hashCode();
      h *= 1000003;
      h ^= enrollment.hashCode();
      h *= 1000003;
      h ^= latitude.hashCode();
      h *= 1000003;
      h ^= longitude.hashCode();
      h *= 1000003;
      h ^= metadata.hashCode();
      h *= 1000003;
      h ^= next_challenge_task_to_stage.hashCode();
      h *= 1000003;
      h ^= offline_uuid.hashCode();
      h *= 1000003;
      h ^= post.hashCode();
      h *= 1000003;
      h ^= post_id.hashCode();
      h *= 1000003;
      h ^= response.hashCode();
      h *= 1000003;
      h ^= response_type.hashCode();
      h *= 1000003;
      h ^= staged_by_challenge_response_id_or_offline_uuid.hashCode();
      h *= 1000003;
      h ^= started_at.hashCode();
      h *= 1000003;
      h ^= submitted_at.hashCode();
      // The hash must be stored before the flag is set; in the other order another thread could
      // see the flag and return 0.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    // Fast path for comparing an instance with itself.
    if (o == this) {
      return true;
    }
    // instanceof rejects null and other types; the class is final, so no subclass can break
    // symmetry.
    if (o instanceof Challenge_responses_insert_input) {
      Challenge_responses_insert_input that = (Challenge_responses_insert_input) o;
      // Compares the wrappers, not the plain values, so that equality matches the per-field terms
      // hashCode combines.
      return this.challenge_enrollment_id.equals(that.challenge_enrollment_id)
               && this.challenge_task_id.equals(that.challenge_task_id)
               && this.enrollment.equals(that.enrollment)
               && this.latitude.equals(that.latitude)
               && this.longitude.equals(that.longitude)
               && this.metadata.equals(that.metadata)
               && this.next_challenge_task_to_stage.equals(that.next_challenge_task_to_stage)
               && this.offline_uuid.equals(that.offline_uuid)
               && this.post.equals(that.post)
               && this.post_id.equals(that.post_id)
               && this.response.equals(that.response)
               && this.response_type.equals(that.response_type)
               && this.staged_by_challenge_response_id_or_offline_uuid.equals(that.staged_by_challenge_response_id_or_offline_uuid)
               && this.started_at.equals(that.started_at)
               && this.submitted_at.equals(that.submitted_at);
    }
    // Reached for null and for any object of another type.
    return false;
  }

  /**
   * Mutable builder that can be reused; build() hands over the current wrapper references, and
   * later setter calls replace those references rather than change the built instance.
   */
  public static final class Builder {
    /**
     * Every field starts absent, so a field never set is left out of the marshalled input.
     */
    private Input<Integer> challenge_enrollment_id = Input.absent();

    private Input<Integer> challenge_task_id = Input.absent();

    private Input<Challenge_enrollments_obj_rel_insert_input> enrollment = Input.absent();

    private Input<String> latitude = Input.absent();

    private Input<String> longitude = Input.absent();

    private Input<JsonObject> metadata = Input.absent();

    private Input<Integer> next_challenge_task_to_stage = Input.absent();

    private Input<String> offline_uuid = Input.absent();

    private Input<Posts_obj_rel_insert_input> post = Input.absent();

    private Input<Integer> post_id = Input.absent();

    private Input<JsonObject> response = Input.absent();

    private Input<String> response_type = Input.absent();

    private Input<String> staged_by_challenge_response_id_or_offline_uuid = Input.absent();

    private Input<LocalDateTime> started_at = Input.absent();

    private Input<LocalDateTime> submitted_at = Input.absent();

    /**
     * Package-private; callers get a Builder from the static builder() method.
     */
    Builder() {
    }

    /**
     * Plain setters wrap the argument with Input.fromNullable, so passing null marks the field as
     * an explicit null rather than absent.
     */
    public Builder challenge_enrollment_id(Integer challenge_enrollment_id) {
      this.challenge_enrollment_id = Input.fromNullable(challenge_enrollment_id);
      return this;
    }

    public Builder challenge_task_id(Integer challenge_task_id) {
      this.challenge_task_id = Input.fromNullable(challenge_task_id);
      return this;
    }

    public Builder enrollment(Challenge_enrollments_obj_rel_insert_input enrollment) {
      this.enrollment = Input.fromNullable(enrollment);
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

    public Builder next_challenge_task_to_stage(Integer next_challenge_task_to_stage) {
      this.next_challenge_task_to_stage = Input.fromNullable(next_challenge_task_to_stage);
      return this;
    }

    public Builder offline_uuid(String offline_uuid) {
      this.offline_uuid = Input.fromNullable(offline_uuid);
      return this;
    }

    public Builder post(Posts_obj_rel_insert_input post) {
      this.post = Input.fromNullable(post);
      return this;
    }

    public Builder post_id(Integer post_id) {
      this.post_id = Input.fromNullable(post_id);
      return this;
    }

    public Builder response(JsonObject response) {
      this.response = Input.fromNullable(response);
      return this;
    }

    public Builder response_type(String response_type) {
      this.response_type = Input.fromNullable(response_type);
      return this;
    }

    public Builder staged_by_challenge_response_id_or_offline_uuid(String staged_by_challenge_response_id_or_offline_uuid) {
      this.staged_by_challenge_response_id_or_offline_uuid = Input.fromNullable(staged_by_challenge_response_id_or_offline_uuid);
      return this;
    }

    public Builder started_at(LocalDateTime started_at) {
      this.started_at = Input.fromNullable(started_at);
      return this;
    }

    public Builder submitted_at(LocalDateTime submitted_at) {
      this.submitted_at = Input.fromNullable(submitted_at);
      return this;
    }

    /**
     * The Input setters take a wrapper directly, which is the way to reset a field to
     * Input.absent(); a null wrapper fails checkNotNull with the message shown.
     */
    public Builder challenge_enrollment_idInput(Input<Integer> challenge_enrollment_id) {
      this.challenge_enrollment_id = Utils.checkNotNull(challenge_enrollment_id, "challenge_enrollment_id == null");
      return this;
    }

    public Builder challenge_task_idInput(Input<Integer> challenge_task_id) {
      this.challenge_task_id = Utils.checkNotNull(challenge_task_id, "challenge_task_id == null");
      return this;
    }

    public Builder enrollmentInput(Input<Challenge_enrollments_obj_rel_insert_input> enrollment) {
      this.enrollment = Utils.checkNotNull(enrollment, "enrollment == null");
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

    public Builder next_challenge_task_to_stageInput(Input<Integer> next_challenge_task_to_stage) {
      this.next_challenge_task_to_stage = Utils.checkNotNull(next_challenge_task_to_stage, "next_challenge_task_to_stage == null");
      return this;
    }

    public Builder offline_uuidInput(Input<String> offline_uuid) {
      this.offline_uuid = Utils.checkNotNull(offline_uuid, "offline_uuid == null");
      return this;
    }

    public Builder postInput(Input<Posts_obj_rel_insert_input> post) {
      this.post = Utils.checkNotNull(post, "post == null");
      return this;
    }

    public Builder post_idInput(Input<Integer> post_id) {
      this.post_id = Utils.checkNotNull(post_id, "post_id == null");
      return this;
    }

    public Builder responseInput(Input<JsonObject> response) {
      this.response = Utils.checkNotNull(response, "response == null");
      return this;
    }

    public Builder response_typeInput(Input<String> response_type) {
      this.response_type = Utils.checkNotNull(response_type, "response_type == null");
      return this;
    }

    public Builder staged_by_challenge_response_id_or_offline_uuidInput(Input<String> staged_by_challenge_response_id_or_offline_uuid) {
      this.staged_by_challenge_response_id_or_offline_uuid = Utils.checkNotNull(staged_by_challenge_response_id_or_offline_uuid, "staged_by_challenge_response_id_or_offline_uuid == null");
      return this;
    }

    public Builder started_atInput(Input<LocalDateTime> started_at) {
      this.started_at = Utils.checkNotNull(started_at, "started_at == null");
      return this;
    }

    public Builder submitted_atInput(Input<LocalDateTime> submitted_at) {
      this.submitted_at = Utils.checkNotNull(submitted_at, "submitted_at == null");
      return this;
    }

    /**
     * Passes the fifteen wrappers in the constructor's parameter order, so a new field must be
     * added to the constructor, this call, equals, hashCode and marshal together.
     */
    public Challenge_responses_insert_input build() {
      return new Challenge_responses_insert_input(challenge_enrollment_id, challenge_task_id, enrollment, latitude, longitude, metadata, next_challenge_task_to_stage, offline_uuid, post, post_id, response, response_type, staged_by_challenge_response_id_or_offline_uuid, started_at, submitted_at);
    }
  }
}
