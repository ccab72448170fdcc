/*
 * Immutable DataStore model for one sensor record: an id plus thirteen optional fields, all held
 * as strings. The constructor is private, so objects come only from builder(), justId(id) or
 * copyOfBuilder(). The builders collect values, check that an id is in UUID form, and build()
 * passes the values to the constructor in declaration order. Queries name fields through the
 * static QueryField constants. equals, hashCode and toString each read all fourteen fields through
 * the getters, so a field added to the model must also be added there, to the constructor and to
 * both builders.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the Sensors type in your schema. */
@ModelConfig(
        pluralName = "Sensors",
        authRules = {
                @AuthRule(
                        allow = AuthStrategy.PUBLIC,
                        operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
        }
)
public final class Sensors implements Model {
  // Query handles such as USERNAME.eq(name). Each pairs the model name "Sensors" with a field's
  // declared name in its exact spelling and case, e.g. "Sensor_latTextView", so renaming a field
  // means editing its constant too.
  public static final QueryField ID = field("Sensors", "id");
  public static final QueryField CREATE_DATE = field("Sensors", "Create_Date");
  public static final QueryField CREATE_TIME = field("Sensors", "Create_Time");
  public static final QueryField MEASUREMENT_TYPE = field("Sensors", "Measurement_Type");
  public static final QueryField SENSOR_LAT_TEXT_VIEW = field("Sensors", "Sensor_latTextView");
  public static final QueryField SENSOR_LON_TEXT_VIEW = field("Sensors", "Sensor_lonTextView");
  public static final QueryField SENSOR_MAX_CAPACITY = field("Sensors", "Sensor_Max_Capacity");
  public static final QueryField SENSOR_NAME = field("Sensors", "Sensor_Name");
  public static final QueryField SENSOR_NAME_GROUP = field("Sensors", "Sensor_Name_Group");
  public static final QueryField SENSOR_NOTES = field("Sensors", "Sensor_Notes");
  public static final QueryField SENSOR_TYPE = field("Sensors", "Sensor_Type");
  public static final QueryField UNIQUE_KEY = field("Sensors", "Unique_Key");
  public static final QueryField UPDATED = field("Sensors", "Updated");
  public static final QueryField USERNAME = field("Sensors", "Username");
  // Only id is marked required and typed ID. Every other field is an optional String, so any value
  // meant as a number is kept as text and any numeric use has to parse it. Fields are final and
  // set once in the constructor.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String Create_Date;
  private final @ModelField(targetType="String") String Create_Time;
  private final @ModelField(targetType="String") String Measurement_Type;
  private final @ModelField(targetType="String") String Sensor_latTextView;
  private final @ModelField(targetType="String") String Sensor_lonTextView;
  private final @ModelField(targetType="String") String Sensor_Max_Capacity;
  private final @ModelField(targetType="String") String Sensor_Name;
  private final @ModelField(targetType="String") String Sensor_Name_Group;
  private final @ModelField(targetType="String") String Sensor_Notes;
  private final @ModelField(targetType="String") String Sensor_Type;
  private final @ModelField(targetType="String") String Unique_Key;
  private final @ModelField(targetType="String") String Updated;
  private final @ModelField(targetType="String") String Username;
  // Never null on objects built here: build() fills a missing id, and justId and Builder.id both
  // reject null.
  public String getId() {
      return id;
  }
  
  // Date and time come back as the stored text; nothing in this class parses or checks their
  // format.
  public String getCreateDate() {
      return Create_Date;
  }
  
  public String getCreateTime() {
      return Create_Time;
  }
  
  public String getMeasurementType() {
      return Measurement_Type;
  }
  
  public String getSensorLatTextView() {
      return Sensor_latTextView;
  }
  
  public String getSensorLonTextView() {
      return Sensor_lonTextView;
  }
  
  public String getSensorMaxCapacity() {
      return Sensor_Max_Capacity;
  }
  
  public String getSensorName() {
      return Sensor_Name;
  }
  
  public String getSensorNameGroup() {
      return Sensor_Name_Group;
  }
  
  public String getSensorNotes() {
      return Sensor_Notes;
  }
  
  public String getSensorType() {
      return Sensor_Type;
  }
  
  public String getUniqueKey() {
      return Unique_Key;
  }
  
  public String getUpdated() {
      return Updated;
  }
  
  public String getUsername() {
      return Username;
  }
  
  // Stores each argument as given, with no null or format check; the UUID check lives in
  // Builder.id and justId. Argument order follows field declaration order, and every caller passes
  // all fourteen values positionally.
  private Sensors(String id, String createDate, String createTime, String measurementType, String sensorLatTextView, String sensorLonTextView, String sensorMaxCapacity, String sensorName, String sensorNameGroup, String sensorNotes, String sensorType, String uniqueKey, String updated, String username) {
    this.id = id;
    this.Create_Date = createDate;
    this.Create_Time = createTime;
    this.Measurement_Type = measurementType;
    this.Sensor_latTextView = sensorLatTextView;
    this.Sensor_lonTextView = sensorLonTextView;
    this.Sensor_Max_Capacity = sensorMaxCapacity;
    this.Sensor_Name = sensorName;
    this.Sensor_Name_Group = sensorNameGroup;
    this.Sensor_Notes = sensorNotes;
    this.Sensor_Type = sensorType;
    this.Unique_Key = uniqueKey;
    this.Updated = updated;
    this.Username = username;
  }
  
  // Equal only when the other object's class is exactly Sensors and all fourteen fields match.
  // ObjectsCompat.equals counts two nulls as equal, so two justId stubs with the same id are
  // equal.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Sensors sensors = (Sensors) obj;
      // Compares id first, then the other fields in declaration order, and stops at the first
      // mismatch.
      return ObjectsCompat.equals(getId(), sensors.getId()) &&
              ObjectsCompat.equals(getCreateDate(), sensors.getCreateDate()) &&
              ObjectsCompat.equals(getCreateTime(), sensors.getCreateTime()) &&
              ObjectsCompat.equals(getMeasurementType(), sensors.getMeasurementType()) &&
              ObjectsCompat.equals(getSensorLatTextView(), sensors.getSensorLatTextView()) &&
              ObjectsCompat.equals(getSensorLonTextView(), sensors.getSensorLonTextView()) &&
              ObjectsCompat.equals(getSensorMaxCapacity(), sensors.getSensorMaxCapacity()) &&
              ObjectsCompat.equals(getSensorName(), sensors.getSensorName()) &&
              ObjectsCompat.equals(getSensorNameGroup(), sensors.getSensorNameGroup()) &&
              ObjectsCompat.equals(getSensorNotes(), sensors.getSensorNotes()) &&
              ObjectsCompat.equals(getSensorType(), sensors.getSensorType()) &&
              ObjectsCompat.equals(getUniqueKey(), sensors.getUniqueKey()) &&
              ObjectsCompat.equals(getUpdated(), sensors.getUpdated()) &&
              ObjectsCompat.equals(getUsername(), sensors.getUsername());
      }
  }
  
  // Hashes the fourteen values joined into one string, with a null written as "null", so equal
  // objects always hash alike. There are no separators between values, so createDate "1" with
  // createTime "23" and createDate "12" with createTime "3" give the same hash, as do a null field
  // and the text "null". equals still tells such objects apart.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getCreateDate())
      .append(getCreateTime())
      .append(getMeasurementType())
      .append(getSensorLatTextView())
      .append(getSensorLonTextView())
      .append(getSensorMaxCapacity())
      .append(getSensorName())
      .append(getSensorNameGroup())
      .append(getSensorNotes())
      .append(getSensorType())
      .append(getUniqueKey())
      .append(getUpdated())
      .append(getUsername())
      .toString()
      .hashCode();
  }
  
  // Lists every field under its schema name, e.g. "Sensors {id=..., Create_Date=null, ...,
  // Username=...}". A null prints as null, and only the last entry has no trailing comma.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Sensors {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("Create_Date=" + String.valueOf(getCreateDate()) + ", ")
      .append("Create_Time=" + String.valueOf(getCreateTime()) + ", ")
      .append("Measurement_Type=" + String.valueOf(getMeasurementType()) + ", ")
      .append("Sensor_latTextView=" + String.valueOf(getSensorLatTextView()) + ", ")
      .append("Sensor_lonTextView=" + String.valueOf(getSensorLonTextView()) + ", ")
      .append("Sensor_Max_Capacity=" + String.valueOf(getSensorMaxCapacity()) + ", ")
      .append("Sensor_Name=" + String.valueOf(getSensorName()) + ", ")
      .append("Sensor_Name_Group=" + String.valueOf(getSensorNameGroup()) + ", ")
      .append("Sensor_Notes=" + String.valueOf(getSensorNotes()) + ", ")
      .append("Sensor_Type=" + String.valueOf(getSensorType()) + ", ")
      .append("Unique_Key=" + String.valueOf(getUniqueKey()) + ", ")
      .append("Updated=" + String.valueOf(getUpdated()) + ", ")
      .append("Username=" + String.valueOf(getUsername()))
      .append("}")
      .toString();
  }
  
  // Starts a fresh Builder with every value null, typed as BuildStep so setters chain and build()
  // ends the chain.
  public static BuildStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: This method should not be used to build an instance of this object for a CREATE mutation.
   * This is a convenience method to return an instance of the object with only its ID populated
   * to be used in the context of a parameter in a delete mutation or referencing a foreign key
   * in a relationship.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static Sensors justId(String id) {
    // Parsing serves only as a check. Any failure, including a null id, becomes an
    // IllegalArgumentException without a cause, whereas Builder.id attaches the parse error as the
    // cause.
    try {
      UUID.fromString(id); // Check that ID is in the UUID format - if not an exception is thrown
    } catch (Exception exception) {
      throw new IllegalArgumentException(
              "Model IDs must be unique in the format of UUID. This method is for creating instances " +
              "of an existing object with only its ID field for sending as a mutation parameter. When " +
              "creating a new object, use the standard builder method and leave the ID field blank."
      );
    }
    // Thirteen nulls follow the id, one per other field in constructor order. Because equals
    // compares them too, such a stub equals only another stub with the same id.
    return new Sensors(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Seeds a CopyOfBuilder with this object's current values. Setters on it change only the
  // builder, and build() returns a new Sensors, leaving this one untouched because its fields are
  // final. The id runs through Builder.id again, so it is rechecked as a UUID, and it is kept
  // unless the caller sets another.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      Create_Date,
      Create_Time,
      Measurement_Type,
      Sensor_latTextView,
      Sensor_lonTextView,
      Sensor_Max_Capacity,
      Sensor_Name,
      Sensor_Name_Group,
      Sensor_Notes,
      Sensor_Type,
      Unique_Key,
      Updated,
      Username);
  }
  
  // Chain type returned by the setters. No order is required and every setter is optional, since
  // build() accepts nulls for all fields and supplies an id when none was set. Setting a value
  // twice keeps the last one.
  public interface BuildStep {
    Sensors build();
    BuildStep id(String id);
    BuildStep createDate(String createDate);
    BuildStep createTime(String createTime);
    BuildStep measurementType(String measurementType);
    BuildStep sensorLatTextView(String sensorLatTextView);
    BuildStep sensorLonTextView(String sensorLonTextView);
    BuildStep sensorMaxCapacity(String sensorMaxCapacity);
    BuildStep sensorName(String sensorName);
    BuildStep sensorNameGroup(String sensorNameGroup);
    BuildStep sensorNotes(String sensorNotes);
    BuildStep sensorType(String sensorType);
    BuildStep uniqueKey(String uniqueKey);
    BuildStep updated(String updated);
    BuildStep username(String username);
  }
  

  // Mutable holder for pending values, one per model field, all null until set. build() does not
  // reset the builder, so one builder can build several objects from the same values.
  public static class Builder implements BuildStep {
    private String id;
    private String Create_Date;
    private String Create_Time;
    private String Measurement_Type;
    private String Sensor_latTextView;
    private String Sensor_lonTextView;
    private String Sensor_Max_Capacity;
    private String Sensor_Name;
    private String Sensor_Name_Group;
    private String Sensor_Notes;
    private String Sensor_Type;
    private String Unique_Key;
    private String Updated;
    private String Username;
    @Override
     public Sensors build() {
        // A missing id becomes a new random UUID on each call, so two build() calls without an id
        // give objects with different ids. Once id(...) is set, repeated builds share that id.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // Values are passed positionally, so their order here must match the constructor's
        // parameter order.
        return new Sensors(
          id,
          Create_Date,
          Create_Time,
          Measurement_Type,
          Sensor_latTextView,
          Sensor_lonTextView,
          Sensor_Max_Capacity,
          Sensor_Name,
          Sensor_Name_Group,
          Sensor_Notes,
          Sensor_Type,
          Unique_Key,
          Updated,
          Username);
    }
    
    @Override
     public BuildStep id(String id) {
        this.id = id;
        // UUID.fromString serves only as a format check. Text it cannot parse, or null, becomes an
        // IllegalArgumentException carrying the parse error as its cause.
        try {
            UUID.fromString(id); // Check that ID is in the UUID format - if not an exception is thrown
        } catch (Exception exception) {
          throw new IllegalArgumentException("Model IDs must be unique in the format of UUID.",
                    exception);
        }
        return this;
    }
    
    /**
     * This setter, like the ones below, stores any string or null without checks, replaces any
     * earlier value, and returns this builder.
     */
    @Override
     public BuildStep createDate(String createDate) {
        this.Create_Date = createDate;
        return this;
    }
    
    @Override
     public BuildStep createTime(String createTime) {
        this.Create_Time = createTime;
        return this;
    }
    
    @Override
     public BuildStep measurementType(String measurementType) {
        this.Measurement_Type = measurementType;
        return this;
    }
    
    @Override
     public BuildStep sensorLatTextView(String sensorLatTextView) {
        this.Sensor_latTextView = sensorLatTextView;
        return this;
    }
    
    @Override
     public BuildStep sensorLonTextView(String sensorLonTextView) {
        this.Sensor_lonTextView = sensorLonTextView;
        return this;
    }
    
    @Override
     public BuildStep sensorMaxCapacity(String sensorMaxCapacity) {
        this.Sensor_Max_Capacity = sensorMaxCapacity;
        return this;
    }
    
    @Override
     public BuildStep sensorName(String sensorName) {
        this.Sensor_Name = sensorName;
        return this;
    }
    
    @Override
     public BuildStep sensorNameGroup(String sensorNameGroup) {
        this.Sensor_Name_Group = sensorNameGroup;
        return this;
    }
    
    @Override
     public BuildStep sensorNotes(String sensorNotes) {
        this.Sensor_Notes = sensorNotes;
        return this;
    }
    
    @Override
     public BuildStep sensorType(String sensorType) {
        this.Sensor_Type = sensorType;
        return this;
    }
    
    @Override
     public BuildStep uniqueKey(String uniqueKey) {
        this.Unique_Key = uniqueKey;
        return this;
    }
    
    @Override
     public BuildStep updated(String updated) {
        this.Updated = updated;
        return this;
    }
    
    @Override
     public BuildStep username(String username) {
        this.Username = username;
        return this;
    }
  }
  

  // Inner, non-static class, so each instance belongs to the Sensors that created it. It overrides
  // every setter except id to return CopyOfBuilder, which keeps the narrower type along a chain;
  // id(...) is inherited and returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String createDate, String createTime, String measurementType, String sensorLatTextView, String sensorLonTextView, String sensorMaxCapacity, String sensorName, String sensorNameGroup, String sensorNotes, String sensorType, String uniqueKey, String updated, String username) {
      // The id goes first, alone, through the inherited check. The thirteen other values chain on
      // the returned BuildStep, which is this builder, so each link dispatches to the overrides
      // below.
      super.id(id);
      super.createDate(createDate)
        .createTime(createTime)
        .measurementType(measurementType)
        .sensorLatTextView(sensorLatTextView)
        .sensorLonTextView(sensorLonTextView)
        .sensorMaxCapacity(sensorMaxCapacity)
        .sensorName(sensorName)
        .sensorNameGroup(sensorNameGroup)
        .sensorNotes(sensorNotes)
        .sensorType(sensorType)
        .uniqueKey(uniqueKey)
        .updated(updated)
        .username(username);
    }
    
    /**
     * Each override only narrows the return type; the cast always succeeds because the superclass
     * setter returns this.
     */
    @Override
     public CopyOfBuilder createDate(String createDate) {
      return (CopyOfBuilder) super.createDate(createDate);
    }
    
    @Override
     public CopyOfBuilder createTime(String createTime) {
      return (CopyOfBuilder) super.createTime(createTime);
    }
    
    @Override
     public CopyOfBuilder measurementType(String measurementType) {
      return (CopyOfBuilder) super.measurementType(measurementType);
    }
    
    @Override
     public CopyOfBuilder sensorLatTextView(String sensorLatTextView) {
      return (CopyOfBuilder) super.sensorLatTextView(sensorLatTextView);
    }
    
    @Override
     public CopyOfBuilder sensorLonTextView(String sensorLonTextView) {
      return (CopyOfBuilder) super.sensorLonTextView(sensorLonTextView);
    }
    
    @Override
     public CopyOfBuilder sensorMaxCapacity(String sensorMaxCapacity) {
      return (CopyOfBuilder) super.sensorMaxCapacity(sensorMaxCapacity);
    }
    
    @Override
     public CopyOfBuilder sensorName(String sensorName) {
      return (CopyOfBuilder) super.sensorName(sensorName);
    }
    
    @Override
     public CopyOfBuilder sensorNameGroup(String sensorNameGroup) {
      return (CopyOfBuilder) super.sensorNameGroup(sensorNameGroup);
    }
    
    @Override
     public CopyOfBuilder sensorNotes(String sensorNotes) {
      return (CopyOfBuilder) super.sensorNotes(sensorNotes);
    }
    
    @Override
     public CopyOfBuilder sensorType(String sensorType) {
      return (CopyOfBuilder) super.sensorType(sensorType);
    }
    
    @Override
     public CopyOfBuilder uniqueKey(String uniqueKey) {
      return (CopyOfBuilder) super.uniqueKey(uniqueKey);
    }
    
    @Override
     public CopyOfBuilder updated(String updated) {
      return (CopyOfBuilder) super.updated(updated);
    }
    
    @Override
     public CopyOfBuilder username(String username) {
      return (CopyOfBuilder) super.username(username);
    }
  }
  
}
