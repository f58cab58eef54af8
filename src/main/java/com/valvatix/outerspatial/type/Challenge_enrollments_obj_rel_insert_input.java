/*
 * Wraps one required Challenge_enrollments_insert_input under a "data" field for a nested object
 * insert. Unlike the wrapped fields elsewhere, data is a plain reference and not an Input, so it
 * can never be absent. build() rejects a null value, and marshal writes it unconditionally.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class Challenge_enrollments_obj_rel_insert_input implements InputType {
  private final Challenge_enrollments_insert_input data;
  
  private volatile transient int $hashCode;
  
  private volatile transient boolean $hashCodeMemoized;

  Challenge_enrollments_obj_rel_insert_input(Challenge_enrollments_insert_input data) {
    this.data = data;
  }

  public Challenge_enrollments_insert_input data() {
    return this.data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // There is no defined check here: build() has already ensured data is non-null, and the
        // package-private constructor leaves the Builder as the public way in.
        writer.writeObject("data", data.marshaller());
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // data is non-null by construction, so this dereference and the one in equals need no guard.
      h ^= data.hashCode();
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
    if (o instanceof Challenge_enrollments_obj_rel_insert_input) {
      Challenge_enrollments_obj_rel_insert_input that = (Challenge_enrollments_obj_rel_insert_input) o;
      return this.data.equals(that.data);
    }
    return false;
  }

  public static final class Builder {
    private Challenge_enrollments_insert_input data;

    Builder() {
    }

    public Builder data(Challenge_enrollments_insert_input data) {
      this.data = data;
      return this;
    }

    public Challenge_enrollments_obj_rel_insert_input build() {
      // The check sits in build() rather than in data(), so setters may be called in any order,
      // but calling build() before data() throws.
      Utils.checkNotNull(data, "data == null");
      return new Challenge_enrollments_obj_rel_insert_input(data);
    }
  }
}
