/*
 * Wraps one required images insert input as the data of an object-relation insert and marshals it
 * under the "data" key. The Builder's data slot may stay null until build(), which rejects null;
 * the marshaller, hashCode and equals then dereference the field directly.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

@SuppressWarnings({"unchecked", "NullableProblems"})
/**
 * input type for inserting object relation for table "images"
 */
public final class Images_obj_rel_insert_input implements InputType {
  private final Images_insert_input data;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  Images_obj_rel_insert_input(Images_insert_input data) {
    this.data = data;
  }

  public Images_insert_input data() {
    return this.data;
  }

  public static Builder builder() {
    return new Builder();
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws IOException {
        // Written unconditionally because data has no Input wrapper and is required, unlike the
        // optional fields of the nested input.
        writer.writeObject("data", Images_obj_rel_insert_input.this.data.marshaller());
      }
    };
  }

  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // A single step of the shared hash pattern: 1 times 1000003, XORed with the hash of data.
      h ^= this.data.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (o instanceof Images_obj_rel_insert_input) {
      Images_obj_rel_insert_input that = (Images_obj_rel_insert_input)o;
      return ((this.data.equals(that.data)));
    }
    return false;
  }

  public static final class Builder {
    private Images_insert_input data;

    Builder() {
    }

    public Builder data(Images_insert_input data) {
      this.data = data;
      return this;
    }

    public Images_obj_rel_insert_input build() {
      // The data() setter accepts null, so an unset or null data is caught only here, when build()
      // fails with the message "data == null".
      Utils.checkNotNull(data, "data == null");
      return new Images_obj_rel_insert_input(data);
    }
  }
}
