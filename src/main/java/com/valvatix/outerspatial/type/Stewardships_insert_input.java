/*
 * Carries the values for inserting one stewardship row: an organization id, a role, and a
 * stewardable id and type, each held as an Apollo Input. Objects are created through the nested
 * Builder, whose fields start absent. marshaller() writes each defined field as a plain int or
 * string, unlike the filter type, which delegates to nested marshallers. equals and hashCode work
 * on the Input wrappers, and the hash is cached after its first use.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * input type for inserting data into table "stewardships"
 */
public final class Stewardships_insert_input implements InputType {
  /**
   * Absent by default. organization_id() returns null both when the field is absent and when it
   * was set to null.
   */
  private final Input<Integer> organization_id;

  private final Input<String> role;

  private final Input<Integer> stewardable_id;

  private final Input<String> stewardable_type;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private. The Builder supplies a non-null Input for all four fields, which the
   * marshaller, equals and hashCode need because they dereference each one without a check.
   */
  Stewardships_insert_input(Input<Integer> organization_id, Input<String> role,
      Input<Integer> stewardable_id, Input<String> stewardable_type) {
    this.organization_id = organization_id;
    this.role = role;
    this.stewardable_id = stewardable_id;
    this.stewardable_type = stewardable_type;
  }

  public Integer organization_id() {
    return this.organization_id.value;
  }

  public String role() {
    return this.role.value;
  }

  public Integer stewardable_id() {
    return this.stewardable_id.value;
  }

  public String stewardable_type() {
    return this.stewardable_type.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Only defined fields are written. A defined null goes to writeInt or writeString as null,
        // so the output carries an explicit null instead of leaving out the key.
        if (organization_id.defined) {
          writer.writeInt("organization_id", organization_id.value);
        }
        if (role.defined) {
          writer.writeString("role", role.value);
        }
        if (stewardable_id.defined) {
          writer.writeInt("stewardable_id", stewardable_id.value);
        }
        if (stewardable_type.defined) {
          writer.writeString("stewardable_type", stewardable_type.value);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Same multiply-then-XOR scheme as the filter type, over the four fields in declaration
      // order. The result is stored before the flag is set, so a reader that sees the flag also
      // sees the value.
      int h = 1;
      h *= 1000003;
      h ^= organization_id.hashCode();
      h *= 1000003;
      h ^= role.hashCode();
      h *= 1000003;
      h ^= stewardable_id.hashCode();
      h *= 1000003;
      h ^= stewardable_type.hashCode();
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
    // instanceof also rejects null. The four Input wrappers are compared in order, so a field set
    // to null differs from an absent one only as far as Input.equals tells them apart.
    if (o instanceof Stewardships_insert_input) {
      Stewardships_insert_input that = (Stewardships_insert_input) o;
      return this.organization_id.equals(that.organization_id)
       && this.role.equals(that.role)
       && this.stewardable_id.equals(that.stewardable_id)
       && this.stewardable_type.equals(that.stewardable_type);
    }
    return false;
  }

  public static final class Builder {
    private Input<Integer> organization_id = Input.absent();

    private Input<String> role = Input.absent();

    private Input<Integer> stewardable_id = Input.absent();

    private Input<String> stewardable_type = Input.absent();

    Builder() {
    }

    /**
     * fromNullable makes null an explicit value. To leave the field out again, pass Input.absent()
     * to organization_idInput.
     */
    public Builder organization_id(Integer organization_id) {
      this.organization_id = Input.fromNullable(organization_id);
      return this;
    }

    public Builder role(String role) {
      this.role = Input.fromNullable(role);
      return this;
    }

    public Builder stewardable_id(Integer stewardable_id) {
      this.stewardable_id = Input.fromNullable(stewardable_id);
      return this;
    }

    public Builder stewardable_type(String stewardable_type) {
      this.stewardable_type = Input.fromNullable(stewardable_type);
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_insert_input#organization_id} input field.
     */
    public Builder organization_idInput(Input<Integer> organization_id) {
      // Rejects a null Input, which keeps every field non-null for the marshaller and hashCode.
      this.organization_id = Utils.checkNotNull(organization_id, "organization_id == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_insert_input#role} input field.
     */
    public Builder roleInput(Input<String> role) {
      this.role = Utils.checkNotNull(role, "role == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_insert_input#stewardable_id} input field.
     */
    public Builder stewardable_idInput(Input<Integer> stewardable_id) {
      this.stewardable_id = Utils.checkNotNull(stewardable_id, "stewardable_id == null");
      return this;
    }

    /**
     * Sets the value for {@link Stewardships_insert_input#stewardable_type} input field.
     */
    public Builder stewardable_typeInput(Input<String> stewardable_type) {
      this.stewardable_type = Utils.checkNotNull(stewardable_type, "stewardable_type == null");
      return this;
    }

    /**
     * Passes the builder's current references to the constructor. The builder can still be used
     * afterward without affecting this object's fields.
     */
    public Stewardships_insert_input build() {
      return new Stewardships_insert_input(organization_id, role, stewardable_id, stewardable_type);
    }
  }
}
