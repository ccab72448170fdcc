/*
 * Defines an immutable record of one reading with sixteen text fields, which the Amplify model
 * annotations tie to a schema type. Instances come only from the private constructor. Three routes
 * reach it: the fluent Builder, justId for an id-only reference, and copyOfBuilder, which seeds a
 * CopyOfBuilder with every current value so a changed copy can be built. The id is checked for
 * UUID form whenever it is supplied and is generated when it is not, so every instance carries a
 * non-null id, while the other fields may stay null. equals, hashCode and toString all walk the
 * same sixteen getters in the same order.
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

/** This is an auto generated class representing the Recordings type in your schema. */
@ModelConfig(
        pluralName = "Recordings",
        authRules = {
                @AuthRule(
                        allow = AuthStrategy.PUBLIC,
                        operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ })
        }
)
public final class Recordings implements Model {
  // Each QueryField pairs the model name with one stored field name, spelled exactly as the
  // matching private field, case and underscores included, so callers can build query predicates
  // on that field; renaming a field means changing both places.
  public static final QueryField ID = field("Recordings", "id");
  public static final QueryField CREATE_DATE = field("Recordings", "Create_Date");
  public static final QueryField GUAGE_UNIQUE_KEY = field("Recordings", "Guage_Unique_Key");
  public static final QueryField READING_AMT_MM = field("Recordings", "Reading_amt_mm");
  public static final QueryField READING_AMT_IN = field("Recordings", "Reading_amt_in");
  public static final QueryField READING_DATE = field("Recordings", "Reading_Date");
  public static final QueryField READING_NOTES = field("Recordings", "Reading_Notes");
  public static final QueryField READING_RAIN_LENGTH = field("Recordings", "Reading_rain_length");
  public static final QueryField READING_RAIN_TIMEOFDAY = field("Recordings", "Reading_rain_timeofday");
  public static final QueryField READING_RAIN_TYPE = field("Recordings", "Reading_rain_type");
  public static final QueryField READING_START_TIME = field("Recordings", "Reading_Start_Time");
  public static final QueryField SENSOR_NAME = field("Recordings", "Sensor_Name");
  public static final QueryField SENSOR_NAME_GROUP = field("Recordings", "Sensor_Name_Group");
  public static final QueryField UNIQUE_KEY = field("Recordings", "Unique_Key");
  public static final QueryField UPDATED = field("Recordings", "Updated");
  public static final QueryField USERNAME = field("Recordings", "Username");
  // Only id is marked required with the ID target type; the other fifteen fields are optional
  // strings, so any of them may be null in a built instance. Amounts, dates and times are all held
  // as text, and nothing in this class parses, converts or validates them.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String Create_Date;
  private final @ModelField(targetType="String") String Guage_Unique_Key;
  private final @ModelField(targetType="String") String Reading_amt_mm;
  private final @ModelField(targetType="String") String Reading_amt_in;
  private final @ModelField(targetType="String") String Reading_Date;
  private final @ModelField(targetType="String") String Reading_Notes;
  private final @ModelField(targetType="String") String Reading_rain_length;
  private final @ModelField(targetType="String") String Reading_rain_timeofday;
  private final @ModelField(targetType="String") String Reading_rain_type;
  private final @ModelField(targetType="String") String Reading_Start_Time;
  private final @ModelField(targetType="String") String Sensor_Name;
  private final @ModelField(targetType="String") String Sensor_Name_Group;
  private final @ModelField(targetType="String") String Unique_Key;
  private final @ModelField(targetType="String") String Updated;
  private final @ModelField(targetType="String") String Username;
  // The getters return the stored values unchanged; every one except getId can return null, and
  // equals, hashCode and toString read the fields only through them.
  public String getId() {
      return id;
  }
  
  public String getCreateDate() {
      return Create_Date;
  }
  
  public String getGuageUniqueKey() {
      return Guage_Unique_Key;
  }
  
  public String getReadingAmtMm() {
      return Reading_amt_mm;
  }
  
  public String getReadingAmtIn() {
      return Reading_amt_in;
  }
  
  public String getReadingDate() {
      return Reading_Date;
  }
  
  public String getReadingNotes() {
      return Reading_Notes;
  }
  
  public String getReadingRainLength() {
      return Reading_rain_length;
  }
  
  public String getReadingRainTimeofday() {
      return Reading_rain_timeofday;
  }
  
  public String getReadingRainType() {
      return Reading_rain_type;
  }
  
  public String getReadingStartTime() {
      return Reading_Start_Time;
  }
  
  public String getSensorName() {
      return Sensor_Name;
  }
  
  public String getSensorNameGroup() {
      return Sensor_Name_Group;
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
  
  // Being private, this constructor is reached only from Builder.build and justId, with
  // CopyOfBuilder going through build; it assigns each argument with no checks, leaving id
  // validation to those callers.
  private Recordings(String id, String Create_Date, String Guage_Unique_Key, String Reading_amt_mm, String Reading_amt_in, String Reading_Date, String Reading_Notes, String Reading_rain_length, String Reading_rain_timeofday, String Reading_rain_type, String Reading_Start_Time, String Sensor_Name, String Sensor_Name_Group, String Unique_Key, String Updated, String Username) {
    this.id = id;
    this.Create_Date = Create_Date;
    this.Guage_Unique_Key = Guage_Unique_Key;
    this.Reading_amt_mm = Reading_amt_mm;
    this.Reading_amt_in = Reading_amt_in;
    this.Reading_Date = Reading_Date;
    this.Reading_Notes = Reading_Notes;
    this.Reading_rain_length = Reading_rain_length;
    this.Reading_rain_timeofday = Reading_rain_timeofday;
    this.Reading_rain_type = Reading_rain_type;
    this.Reading_Start_Time = Reading_Start_Time;
    this.Sensor_Name = Sensor_Name;
    this.Sensor_Name_Group = Sensor_Name_Group;
    this.Unique_Key = Unique_Key;
    this.Updated = Updated;
    this.Username = Username;
  }
  
  @Override
   public boolean equals(Object obj) {
      // The identity test short-circuits self-comparison, and the getClass test rejects null and
      // every other type before the cast below could fail.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Recordings recordings = (Recordings) obj;
      // Two recordings are equal only when all sixteen fields match, id included;
      // ObjectsCompat.equals treats two nulls as equal, so two instances with the same id and the
      // same unset fields compare equal.
      return ObjectsCompat.equals(getId(), recordings.getId()) &&
              ObjectsCompat.equals(getCreateDate(), recordings.getCreateDate()) &&
              ObjectsCompat.equals(getGuageUniqueKey(), recordings.getGuageUniqueKey()) &&
              ObjectsCompat.equals(getReadingAmtMm(), recordings.getReadingAmtMm()) &&
              ObjectsCompat.equals(getReadingAmtIn(), recordings.getReadingAmtIn()) &&
              ObjectsCompat.equals(getReadingDate(), recordings.getReadingDate()) &&
              ObjectsCompat.equals(getReadingNotes(), recordings.getReadingNotes()) &&
              ObjectsCompat.equals(getReadingRainLength(), recordings.getReadingRainLength()) &&
              ObjectsCompat.equals(getReadingRainTimeofday(), recordings.getReadingRainTimeofday()) &&
              ObjectsCompat.equals(getReadingRainType(), recordings.getReadingRainType()) &&
              ObjectsCompat.equals(getReadingStartTime(), recordings.getReadingStartTime()) &&
              ObjectsCompat.equals(getSensorName(), recordings.getSensorName()) &&
              ObjectsCompat.equals(getSensorNameGroup(), recordings.getSensorNameGroup()) &&
              ObjectsCompat.equals(getUniqueKey(), recordings.getUniqueKey()) &&
              ObjectsCompat.equals(getUpdated(), recordings.getUpdated()) &&
              ObjectsCompat.equals(getUsername(), recordings.getUsername());
      }
  }
  
  @Override
   public int hashCode() {
    // The hash is that of one string made by appending the sixteen values in order, with null
    // written as the text null; for example, an id u with every other field unset hashes the
    // string u followed by null fifteen times. Equal objects produce the same string and therefore
    // the same hash, which keeps the equals contract.
    return new StringBuilder()
      .append(getId())
      .append(getCreateDate())
      .append(getGuageUniqueKey())
      .append(getReadingAmtMm())
      .append(getReadingAmtIn())
      .append(getReadingDate())
      .append(getReadingNotes())
      .append(getReadingRainLength())
      .append(getReadingRainTimeofday())
      .append(getReadingRainType())
      .append(getReadingStartTime())
      .append(getSensorName())
      .append(getSensorNameGroup())
      .append(getUniqueKey())
      .append(getUpdated())
      .append(getUsername())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf prints unset fields as null, and the labels use the stored field names rather
    // than the getter names, so output reads like Recordings {id=..., Create_Date=null, ...}.
    return new StringBuilder()
      .append("Recordings {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("Create_Date=" + String.valueOf(getCreateDate()) + ", ")
      .append("Guage_Unique_Key=" + String.valueOf(getGuageUniqueKey()) + ", ")
      .append("Reading_amt_mm=" + String.valueOf(getReadingAmtMm()) + ", ")
      .append("Reading_amt_in=" + String.valueOf(getReadingAmtIn()) + ", ")
      .append("Reading_Date=" + String.valueOf(getReadingDate()) + ", ")
      .append("Reading_Notes=" + String.valueOf(getReadingNotes()) + ", ")
      .append("Reading_rain_length=" + String.valueOf(getReadingRainLength()) + ", ")
      .append("Reading_rain_timeofday=" + String.valueOf(getReadingRainTimeofday()) + ", ")
      .append("Reading_rain_type=" + String.valueOf(getReadingRainType()) + ", ")
      .append("Reading_Start_Time=" + String.valueOf(getReadingStartTime()) + ", ")
      .append("Sensor_Name=" + String.valueOf(getSensorName()) + ", ")
      .append("Sensor_Name_Group=" + String.valueOf(getSensorNameGroup()) + ", ")
      .append("Unique_Key=" + String.valueOf(getUniqueKey()) + ", ")
      .append("Updated=" + String.valueOf(getUpdated()) + ", ")
      .append("Username=" + String.valueOf(getUsername()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as BuildStep, so chained setters yield BuildStep and build can be
  // called at any point; fields never set stay null, and an unset id is generated in build.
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
  public static Recordings justId(String id) {
    // Rejects any id that UUID.fromString cannot parse, null included: null raises
    // NullPointerException inside fromString, which the broad catch also turns into the
    // IllegalArgumentException; for example justId("abc") throws before any instance is made.
    try {
      UUID.fromString(id); // Check that ID is in the UUID format - if not an exception is thrown
    } catch (Exception exception) {
      throw new IllegalArgumentException(
              "Model IDs must be unique in the format of UUID. This method is for creating instances " +
              "of an existing object with only its ID field for sending as a mutation parameter. When " +
              "creating a new object, use the standard builder method and leave the ID field blank."
      );
    }
    // All fifteen other fields are null, so the result equals only another id-only instance with
    // the same id and does not mirror the stored record's other values.
    return new Recordings(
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
      null,
      null,
      null
    );
  }
  
  // Passes the current values, id included, to a CopyOfBuilder so callers can change some fields
  // and build a new instance, while this object stays as it is because its fields are final. The
  // id is checked again in the CopyOfBuilder constructor, and that check passes because every
  // instance's id was either accepted by UUID.fromString or produced by randomUUID.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      Create_Date,
      Guage_Unique_Key,
      Reading_amt_mm,
      Reading_amt_in,
      Reading_Date,
      Reading_Notes,
      Reading_rain_length,
      Reading_rain_timeofday,
      Reading_rain_type,
      Reading_Start_Time,
      Sensor_Name,
      Sensor_Name_Group,
      Unique_Key,
      Updated,
      Username);
  }
  // One step serves the whole build: every setter returns the same step, so fields can be set in
  // any order, repeatedly, or not at all before build, and a later call for the same field
  // replaces the earlier value.
  public interface BuildStep {
    Recordings build();
    BuildStep id(String id);
    BuildStep createDate(String createDate);
    BuildStep guageUniqueKey(String guageUniqueKey);
    BuildStep readingAmtMm(String readingAmtMm);
    BuildStep readingAmtIn(String readingAmtIn);
    BuildStep readingDate(String readingDate);
    BuildStep readingNotes(String readingNotes);
    BuildStep readingRainLength(String readingRainLength);
    BuildStep readingRainTimeofday(String readingRainTimeofday);
    BuildStep readingRainType(String readingRainType);
    BuildStep readingStartTime(String readingStartTime);
    BuildStep sensorName(String sensorName);
    BuildStep sensorNameGroup(String sensorNameGroup);
    BuildStep uniqueKey(String uniqueKey);
    BuildStep updated(String updated);
    BuildStep username(String username);
  }
  

  // Holds pending values in mutable fields named like the model's; each setter stores its argument
  // and returns this. Because build copies the current values into a new immutable object, one
  // builder can produce several instances, and later setter calls do not affect instances already
  // built.
  public static class Builder implements BuildStep {
    private String id;
    private String Create_Date;
    private String Guage_Unique_Key;
    private String Reading_amt_mm;
    private String Reading_amt_in;
    private String Reading_Date;
    private String Reading_Notes;
    private String Reading_rain_length;
    private String Reading_rain_timeofday;
    private String Reading_rain_type;
    private String Reading_Start_Time;
    private String Sensor_Name;
    private String Sensor_Name_Group;
    private String Unique_Key;
    private String Updated;
    private String Username;
    @Override
     public Recordings build() {
        // Only a missing id is filled in, with a fresh random UUID string on each call, so two
        // build calls on a builder with no id give two instances with different ids that are not
        // equal.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Recordings(
          id,
          Create_Date,
          Guage_Unique_Key,
          Reading_amt_mm,
          Reading_amt_in,
          Reading_Date,
          Reading_Notes,
          Reading_rain_length,
          Reading_rain_timeofday,
          Reading_rain_type,
          Reading_Start_Time,
          Sensor_Name,
          Sensor_Name_Group,
          Unique_Key,
          Updated,
          Username);
    }
    
    @Override
     public BuildStep id(String id) {
        // Null, or any text UUID.fromString rejects, becomes an IllegalArgumentException that
        // wraps the original exception; to get a generated id, leave this call out rather than
        // passing null.
        this.id = id;
        try {
            UUID.fromString(id); // Check that ID is in the UUID format - if not an exception is thrown
        } catch (Exception exception) {
          throw new IllegalArgumentException("Model IDs must be unique in the format of UUID.",
                    exception);
        }
        return this;
    }
    
    @Override
     public BuildStep createDate(String createDate) {
        // This and the remaining setters accept any value, including null and the empty string,
        // with no checks; passing null clears a value set earlier.
        this.Create_Date = createDate;
        return this;
    }
    
    @Override
     public BuildStep guageUniqueKey(String guageUniqueKey) {
        this.Guage_Unique_Key = guageUniqueKey;
        return this;
    }
    
    @Override
     public BuildStep readingAmtMm(String readingAmtMm) {
        this.Reading_amt_mm = readingAmtMm;
        return this;
    }
    
    @Override
     public BuildStep readingAmtIn(String readingAmtIn) {
        this.Reading_amt_in = readingAmtIn;
        return this;
    }
    
    @Override
     public BuildStep readingDate(String readingDate) {
        this.Reading_Date = readingDate;
        return this;
    }
    
    @Override
     public BuildStep readingNotes(String readingNotes) {
        this.Reading_Notes = readingNotes;
        return this;
    }
    
    @Override
     public BuildStep readingRainLength(String readingRainLength) {
        this.Reading_rain_length = readingRainLength;
        return this;
    }
    
    @Override
     public BuildStep readingRainTimeofday(String readingRainTimeofday) {
        this.Reading_rain_timeofday = readingRainTimeofday;
        return this;
    }
    
    @Override
     public BuildStep readingRainType(String readingRainType) {
        this.Reading_rain_type = readingRainType;
        return this;
    }
    
    @Override
     public BuildStep readingStartTime(String readingStartTime) {
        this.Reading_Start_Time = readingStartTime;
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
  

  // Being an inner class, each CopyOfBuilder is tied to the Recordings that created it, and its
  // private constructor makes copyOfBuilder the way to obtain one. Its overrides only narrow the
  // return type so chains keep CopyOfBuilder; id is not overridden, so calling id on it returns a
  // plain BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String createDate, String guageUniqueKey, String readingAmtMm, String readingAmtIn, String readingDate, String readingNotes, String readingRainLength, String readingRainTimeofday, String readingRainType, String readingStartTime, String sensorName, String sensorNameGroup, String uniqueKey, String updated, String username) {
      // The id goes first through the validating setter; the other values follow as one chain of
      // plain setters, which works because each returns this builder.
      super.id(id);
      super.createDate(createDate)
        .guageUniqueKey(guageUniqueKey)
        .readingAmtMm(readingAmtMm)
        .readingAmtIn(readingAmtIn)
        .readingDate(readingDate)
        .readingNotes(readingNotes)
        .readingRainLength(readingRainLength)
        .readingRainTimeofday(readingRainTimeofday)
        .readingRainType(readingRainType)
        .readingStartTime(readingStartTime)
        .sensorName(sensorName)
        .sensorNameGroup(sensorNameGroup)
        .uniqueKey(uniqueKey)
        .updated(updated)
        .username(username);
    }
    
    @Override
     public CopyOfBuilder createDate(String createDate) {
      // The cast always succeeds because the superclass setter returns this, which is this
      // CopyOfBuilder; the same holds for each override below.
      return (CopyOfBuilder) super.createDate(createDate);
    }
    
    @Override
     public CopyOfBuilder guageUniqueKey(String guageUniqueKey) {
      return (CopyOfBuilder) super.guageUniqueKey(guageUniqueKey);
    }
    
    @Override
     public CopyOfBuilder readingAmtMm(String readingAmtMm) {
      return (CopyOfBuilder) super.readingAmtMm(readingAmtMm);
    }
    
    @Override
     public CopyOfBuilder readingAmtIn(String readingAmtIn) {
      return (CopyOfBuilder) super.readingAmtIn(readingAmtIn);
    }
    
    @Override
     public CopyOfBuilder readingDate(String readingDate) {
      return (CopyOfBuilder) super.readingDate(readingDate);
    }
    
    @Override
     public CopyOfBuilder readingNotes(String readingNotes) {
      return (CopyOfBuilder) super.readingNotes(readingNotes);
    }
    
    @Override
     public CopyOfBuilder readingRainLength(String readingRainLength) {
      return (CopyOfBuilder) super.readingRainLength(readingRainLength);
    }
    
    @Override
     public CopyOfBuilder readingRainTimeofday(String readingRainTimeofday) {
      return (CopyOfBuilder) super.readingRainTimeofday(readingRainTimeofday);
    }
    
    @Override
     public CopyOfBuilder readingRainType(String readingRainType) {
      return (CopyOfBuilder) super.readingRainType(readingRainType);
    }
    
    @Override
     public CopyOfBuilder readingStartTime(String readingStartTime) {
      return (CopyOfBuilder) super.readingStartTime(readingStartTime);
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
     public CopyOfBuilder uniqueKey(String uniqueKey) {
      return (CopyOfBuilder) super.uniqueKey(uniqueKey);
    }
    
    @Override
     public CopyOfBuilder updated(String updated) {
      return (CopyOfBuilder) super.updated(updated);
    }
    
    @Override
     public CopyOfBuilder username(String username) {
      // Like the other setters, this changes only the builder; build must still be called to get
      // the altered copy, which is a new instance separate from the original.
      return (CopyOfBuilder) super.username(username);
    }
  }
  
}
