/*
 * Stand-in for JAI's ParameterBlockJAI: sources as in ParameterBlock, parameters by name.
 */
package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;
import java.util.HashMap;
import java.util.Map;

public class ParameterBlockJAI extends ParameterBlock {

  private final Map<String, Object> named = new HashMap<String, Object>();

  /**
   * The operation name is ignored and no defaults are set; JAI looks the operation up, throws for
   * an unknown one, fills in default parameter values and rejects unknown names in setParameter.
   */
  public ParameterBlockJAI(String operationName) {}

  public ParameterBlockJAI setParameter(String paramName, Object value) {
    named.put(paramName, value);
    return this;
  }

  double number(String paramName) {
    return ((Number) named.get(paramName)).doubleValue();
  }
}
