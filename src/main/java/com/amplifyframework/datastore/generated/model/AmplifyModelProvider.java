package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelProvider;
import com.amplifyframework.util.Immutable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** 
 *  Contains the set of model classes that implement {@link Model}
 * interface.
 */
public final class AmplifyModelProvider implements ModelProvider {
  // A change of this string makes DataStore clear its local store on the next start.
  private static final String AMPLIFY_MODEL_VERSION = "d9722c933089819e493d24992d504f0b";
  private static AmplifyModelProvider amplifyGeneratedModelInstance;
  private AmplifyModelProvider() {
    
  }
  
  /**
   * One instance is made on the first call, and every later call returns that same instance.
   */
  public static AmplifyModelProvider getInstance() {
    if (amplifyGeneratedModelInstance == null) {
      amplifyGeneratedModelInstance = new AmplifyModelProvider();
    }
    return amplifyGeneratedModelInstance;
  }
  
  /** 
   * Get a set of the model classes.
   * 
   * @return a set of the model classes.
   */
  @Override
   public Set<Class<? extends Model>> models() {
    // Exactly Customer, Recordings and Sensors are registered. The set is returned as an
    // unmodifiable view, so callers cannot add or remove model classes.
    final Set<Class<? extends Model>> modifiableSet = new HashSet<>(
          Arrays.<Class<? extends Model>>asList(Customer.class, Recordings.class, Sensors.class)
        );
    
        return Immutable.of(modifiableSet);
        
  }
  
  /** 
   * Get the version of the models.
   * 
   * @return the version string of the models.
   */
  @Override
   public String version() {
    return AMPLIFY_MODEL_VERSION;
  }
}
