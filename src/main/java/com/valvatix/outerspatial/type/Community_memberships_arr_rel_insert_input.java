/*
 * Wraps a required list of membership rows to insert alongside a parent row, and writes it as an
 * input object with one data list. Unlike the other insert inputs, data is a plain List with no
 * Input wrapper, so it is always written. Builder.build rejects a null list.
 */
package com.valvatix.outerspatial.type;

import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.List;

/**
 * input type for inserting array relation for remote table "community_memberships"
 */
public final class Community_memberships_arr_rel_insert_input implements InputType {
  /**
   * Holds the same list instance that was passed to the builder; nothing here copies it.
   */
  private final List<Community_memberships_insert_input> data;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  Community_memberships_arr_rel_insert_input(List<Community_memberships_insert_input> data) {
    this.data = data;
  }

  public List<Community_memberships_insert_input> data() {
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
        // Each item is marshaled by its own marshaller. A null item is written as a null object
        // rather than skipped, and an empty list writes an empty data list.
        writer.writeList("data", new InputFieldWriter.ListWriter() {
          @Override
         public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
           for (Community_memberships_insert_input $item : data) {
              listItemWriter.writeObject($item != null ? $item.marshaller() : null);
            }
          }
        });
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // With an empty list, whose List hashCode is 1, this gives 1000003 ^ 1 = 1000002. The value
      // is cached, so it reflects the list as it was at the first call.
      int h = 1;
      h *= 1000003;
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
    if (o instanceof Community_memberships_arr_rel_insert_input) {
      Community_memberships_arr_rel_insert_input that = (Community_memberships_arr_rel_insert_input) o;
      return this.data.equals(that.data);
    }
    return false;
  }

  public static final class Builder {
    private List<Community_memberships_insert_input> data;

    Builder() {
    }

    public Builder data(List<Community_memberships_insert_input> data) {
      this.data = data;
      return this;
    }

    public Community_memberships_arr_rel_insert_input build() {
      // Throws with the message "data == null" when data was never set or was set to null, since
      // marshal iterates data directly.
      Utils.checkNotNull(data, "data == null");
      return new Community_memberships_arr_rel_insert_input(data);
    }
  }
}
