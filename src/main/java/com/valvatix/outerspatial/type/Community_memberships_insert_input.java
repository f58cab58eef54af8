/*
 * Holds the optional fields for inserting one community membership row: a nested community object,
 * the community and member ids, and a member type string. Builder fields start absent. Plain
 * setters wrap raw values with Input.fromNullable, Input setters accept a wrapper after a null
 * check, and build passes the four wrappers to the constructor unchanged. The marshaller writes
 * only defined fields and nests community through its own marshaller. equals and a cached hashCode
 * compare the wrappers in the same order.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * input type for inserting data into table "community_memberships"
 */
public final class Community_memberships_insert_input implements InputType {
  /**
   * community and community_id can both be defined at once. This class does not choose between
   * them and writes whichever are defined.
   */
  private final Input<Communities_obj_rel_insert_input> community;

  private final Input<Integer> community_id;

  private final Input<Integer> member_id;

  private final Input<String> member_type;

  private transient volatile int $hashCode;

  /**
   * Set after $hashCode is written. Because both are volatile, a thread that reads true also reads
   * the stored hash.
   */
  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private. Builder is the way in, and it never supplies a null wrapper.
   */
  Community_memberships_insert_input(Input<Communities_obj_rel_insert_input> community,
      Input<Integer> community_id, Input<Integer> member_id, Input<String> member_type) {
    this.community = community;
    this.community_id = community_id;
    this.member_id = member_id;
    this.member_type = member_type;
  }

  /**
   * Returns null both for a field that was never set and for one set to null.
   */
  public Communities_obj_rel_insert_input community() {
    return this.community.value;
  }

  public Integer community_id() {
    return this.community_id.value;
  }

  public Integer member_id() {
    return this.member_id.value;
  }

  public String member_type() {
    return this.member_type.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Absent wrappers are skipped. A defined wrapper holding null writes the key with null.
        if (community.defined) {
          writer.writeObject("community", community.value != null ? community.value.marshaller() : null);
        }
        if (community_id.defined) {
          writer.writeInt("community_id", community_id.value);
        }
        if (member_id.defined) {
          writer.writeInt("member_id", member_id.value);
        }
        if (member_type.defined) {
          writer.writeString("member_type", member_type.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    // The hash is built as h = h * 1000003 ^ fieldHash over community, community_id, member_id and
    // member_type in that order, then cached. Reordering the steps changes every hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= community.hashCode();
      h *= 1000003;
      h ^= community_id.hashCode();
      h *= 1000003;
      h ^= member_id.hashCode();
      h *= 1000003;
      h ^= member_type.hashCode();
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
    // A null or other-type argument fails instanceof and falls through to false.
    if (o instanceof Community_memberships_insert_input) {
      Community_memberships_insert_input that = (Community_memberships_insert_input) o;
      return this.community.equals(that.community)
       && this.community_id.equals(that.community_id)
       && this.member_id.equals(that.member_id)
       && this.member_type.equals(that.member_type);
    }
    return false;
  }

  public static final class Builder {
    private Input<Communities_obj_rel_insert_input> community = Input.absent();

    private Input<Integer> community_id = Input.absent();

    private Input<Integer> member_id = Input.absent();

    private Input<String> member_type = Input.absent();

    Builder() {
    }

    /**
     * Passing null still defines the field, so the nested community is sent as an explicit null.
     */
    public Builder community(Communities_obj_rel_insert_input community) {
      this.community = Input.fromNullable(community);
      return this;
    }

    public Builder community_id(Integer community_id) {
      this.community_id = Input.fromNullable(community_id);
      return this;
    }

    public Builder member_id(Integer member_id) {
      this.member_id = Input.fromNullable(member_id);
      return this;
    }

    public Builder member_type(String member_type) {
      this.member_type = Input.fromNullable(member_type);
      return this;
    }

    /**
     * Takes a prepared wrapper, such as Input.absent() to drop the field again. A null wrapper
     * throws with the given message.
     */
    public Builder communityInput(Input<Communities_obj_rel_insert_input> community) {
      this.community = Utils.checkNotNull(community, "community == null");
      return this;
    }

    public Builder community_idInput(Input<Integer> community_id) {
      this.community_id = Utils.checkNotNull(community_id, "community_id == null");
      return this;
    }

    public Builder member_idInput(Input<Integer> member_id) {
      this.member_id = Utils.checkNotNull(member_id, "member_id == null");
      return this;
    }

    public Builder member_typeInput(Input<String> member_type) {
      this.member_type = Utils.checkNotNull(member_type, "member_type == null");
      return this;
    }

    /**
     * No field is required, so build performs no checks.
     */
    public Community_memberships_insert_input build() {
      return new Community_memberships_insert_input(community, community_id, member_id, member_type);
    }
  }
}
