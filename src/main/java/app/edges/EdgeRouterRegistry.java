/*
 * Keeps named edge-router configurations and installs one of them on a RouterHost when asked. Each
 * configuration is built from a map whose keys are Class objects and whose values are instances.
 * Callers get a starter map from createDefaultBindings, add or replace entries, and pass it to
 * register under a name. Later they call lookup to read one binding, or install to switch a host
 * to that configuration. Class keys are loaded on first use into static fields of RouterHost and
 * reused after that. A separate default configuration, with a bend handler and a path calculator,
 * is built in the constructor and kept outside the named map.
 */
package app.edges;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import y.a.*;

public final class EdgeRouterRegistry
{
  /**
   * Never put into configs, so it is not listed by getConfigNames and cannot be looked up,
   * installed or removed by name.
   */
  private final RouterConfig defaultConfig = new RouterConfig("DEFAULT");
  /**
   * Maps each configuration name to its RouterConfig; registering an existing name replaces the
   * earlier entry.
   */
  Map configs;
  /**
   * A read-only live view of the keys of configs, so it follows register and unregister without
   * being rebuilt, while callers cannot change it.
   */
  Set configNames;
  
  EdgeRouterRegistry() {
    defaultConfig.bendHandler = new DefaultBendHandler();
    defaultConfig.pathCalculator = new DefaultPathCalculator();
    
    configs = new HashMap();
    // The view wraps the key set of this particular map instance, so reassigning configs later
    // would leave getConfigNames showing the old map.
    configNames = Collections.unmodifiableSet(configs.keySet());
  }
  
  public Map createDefaultBindings() {
    Map bindings = new HashMap();
    // Each Class key is loaded only when its RouterHost field is still null, then stored there so
    // later calls skip loadClass. Only these two bindings are filled, and they are exactly the two
    // that register demands.
    bindings.put(RouterHost.bendHandlerClass != null ? RouterHost.bendHandlerClass : (RouterHost.bendHandlerClass = RouterHost.loadClass("y.a.GM")), new DefaultBendHandler());
    bindings.put(RouterHost.pathCalculatorClass != null ? RouterHost.pathCalculatorClass : (RouterHost.pathCalculatorClass = RouterHost.loadClass("y.a.tx")), new DefaultPathCalculator());
    return bindings;
  }
  
  public void register(String configName, Map bindings) {
    RouterConfig rc = new RouterConfig(configName);
    // Each binding is read by its exact Class key. An absent key leaves that field null, and a
    // value of the wrong type fails its cast with ClassCastException before anything is stored.
    rc.routeInfo = (yj)bindings.get(RouterHost.routeInfoClass != null ? RouterHost.routeInfoClass : (RouterHost.routeInfoClass = RouterHost.loadClass("y.a.yj")));
    rc.routeDataA = (y5)bindings.get(RouterHost.routeDataAClass != null ? RouterHost.routeDataAClass : (RouterHost.routeDataAClass = RouterHost.loadClass("y.a.y5")));
    rc.routeDataB = (zb)bindings.get(RouterHost.routeDataBClass != null ? RouterHost.routeDataBClass : (RouterHost.routeDataBClass = RouterHost.loadClass("y.a.zb")));
    rc.routeDataC = (t6)bindings.get(RouterHost.routeDataCClass != null ? RouterHost.routeDataCClass : (RouterHost.routeDataCClass = RouterHost.loadClass("y.a.t6")));
    rc.routeDataD = (kX)bindings.get(RouterHost.routeDataDClass != null ? RouterHost.routeDataDClass : (RouterHost.routeDataDClass = RouterHost.loadClass("y.a.kX")));
    rc.pathCalculator = (tx)bindings.get(RouterHost.pathCalculatorClass != null ? RouterHost.pathCalculatorClass : (RouterHost.pathCalculatorClass = RouterHost.loadClass("y.a.tx")));
    rc.routeDataE = (k2)bindings.get(RouterHost.routeDataEClass != null ? RouterHost.routeDataEClass : (RouterHost.routeDataEClass = RouterHost.loadClass("y.a.k2")));
    rc.routeDataF = (yZ)bindings.get(RouterHost.routeDataFClass != null ? RouterHost.routeDataFClass : (RouterHost.routeDataFClass = RouterHost.loadClass("y.a.yZ")));
    rc.routeDataG = (kO)bindings.get(RouterHost.routeDataGClass != null ? RouterHost.routeDataGClass : (RouterHost.routeDataGClass = RouterHost.loadClass("y.a.kO")));
    rc.routeDataH = (dV)bindings.get(RouterHost.routeDataHClass != null ? RouterHost.routeDataHClass : (RouterHost.routeDataHClass = RouterHost.loadClass("y.a.dV")));
    rc.bendHandler = (GM)bindings.get(RouterHost.bendHandlerClass != null ? RouterHost.bendHandlerClass : (RouterHost.bendHandlerClass = RouterHost.loadClass("y.a.GM")));
    rc.routeDataI = (yi)bindings.get(RouterHost.routeDataIClass != null ? RouterHost.routeDataIClass : (RouterHost.routeDataIClass = RouterHost.loadClass("y.a.yi")));
    rc.routeDataJ = (Gh)bindings.get(RouterHost.routeDataJClass != null ? RouterHost.routeDataJClass : (RouterHost.routeDataJClass = RouterHost.loadClass("y.a.Gh")));
    rc.routeDataK = (ZP)bindings.get(RouterHost.routeDataKClass != null ? RouterHost.routeDataKClass : (RouterHost.routeDataKClass = RouterHost.loadClass("y.a.ZP")));
    rc.routeDataL = (xn)bindings.get(RouterHost.routeDataLClass != null ? RouterHost.routeDataLClass : (RouterHost.routeDataLClass = RouterHost.loadClass("y.a.xn")));
    rc.routeDataM = (zU)bindings.get(RouterHost.routeDataMClass != null ? RouterHost.routeDataMClass : (RouterHost.routeDataMClass = RouterHost.loadClass("y.a.zU")));
    
    // Both checks run after every read and before the put, so a rejected map leaves configs
    // unchanged. The map from createDefaultBindings passes both.
    if (rc.pathCalculator == null) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    }
    if (rc.bendHandler == null) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    }
    
    // Replaces any configuration already stored under configName.
    configs.put(configName, rc);
  }
  
  /**
   * Returns null when the name is unknown or when boundType matches none of the sixteen keys.
   * Matching uses == on Class objects, so a subtype or supertype of a bound class finds nothing;
   * passing the bend-handler Class returns rc.bendHandler.
   */
  public Object lookup(String configName, Class boundType) {
    RouterConfig rc = (RouterConfig)configs.get(configName);
    return ( rc == null ? null : 
      (boundType == (RouterHost.routeInfoClass != null ? RouterHost.routeInfoClass : (RouterHost.routeInfoClass = RouterHost.loadClass("y.a.yj"))) ? rc.routeInfo : 
      (boundType == (RouterHost.routeDataAClass != null ? RouterHost.routeDataAClass : (RouterHost.routeDataAClass = RouterHost.loadClass("y.a.y5"))) ? rc.routeDataA : 
      (boundType == (RouterHost.routeDataBClass != null ? RouterHost.routeDataBClass : (RouterHost.routeDataBClass = RouterHost.loadClass("y.a.zb"))) ? rc.routeDataB : 
      (boundType == (RouterHost.routeDataCClass != null ? RouterHost.routeDataCClass : (RouterHost.routeDataCClass = RouterHost.loadClass("y.a.t6"))) ? rc.routeDataC : 
      (boundType == (RouterHost.routeDataDClass != null ? RouterHost.routeDataDClass : (RouterHost.routeDataDClass = RouterHost.loadClass("y.a.kX"))) ? rc.routeDataD : 
      (boundType == (RouterHost.pathCalculatorClass != null ? RouterHost.pathCalculatorClass : (RouterHost.pathCalculatorClass = RouterHost.loadClass("y.a.tx"))) ? rc.pathCalculator : 
      (boundType == (RouterHost.routeDataEClass != null ? RouterHost.routeDataEClass : (RouterHost.routeDataEClass = RouterHost.loadClass("y.a.k2"))) ? rc.routeDataE : 
      (boundType == (RouterHost.routeDataFClass != null ? RouterHost.routeDataFClass : (RouterHost.routeDataFClass = RouterHost.loadClass("y.a.yZ"))) ? rc.routeDataF : 
      (boundType == (RouterHost.routeDataGClass != null ? RouterHost.routeDataGClass : (RouterHost.routeDataGClass = RouterHost.loadClass("y.a.kO"))) ? rc.routeDataG : 
      (boundType == (RouterHost.routeDataHClass != null ? RouterHost.routeDataHClass : (RouterHost.routeDataHClass = RouterHost.loadClass("y.a.dV"))) ? rc.routeDataH : 
      (boundType == (RouterHost.bendHandlerClass != null ? RouterHost.bendHandlerClass : (RouterHost.bendHandlerClass = RouterHost.loadClass("y.a.GM"))) ? rc.bendHandler : 
      (boundType == (RouterHost.routeDataIClass != null ? RouterHost.routeDataIClass : (RouterHost.routeDataIClass = RouterHost.loadClass("y.a.yi"))) ? rc.routeDataI : 
      (boundType == (RouterHost.routeDataJClass != null ? RouterHost.routeDataJClass : (RouterHost.routeDataJClass = RouterHost.loadClass("y.a.Gh"))) ? rc.routeDataJ : 
      (boundType == (RouterHost.routeDataKClass != null ? RouterHost.routeDataKClass : (RouterHost.routeDataKClass = RouterHost.loadClass("y.a.ZP"))) ? rc.routeDataK : 
      (boundType == (RouterHost.routeDataLClass != null ? RouterHost.routeDataLClass : (RouterHost.routeDataLClass = RouterHost.loadClass("y.a.xn"))) ? rc.routeDataL : 
      (boundType == (RouterHost.routeDataMClass != null ? RouterHost.routeDataMClass : (RouterHost.routeDataMClass = RouterHost.loadClass("y.a.zU"))) ? rc.routeDataM : (null))))))))))))))))));
  }
  
  /**
   * Package-private access to the built-in configuration, which is the same object on every call.
   */
  RouterConfig getDefaultConfig() {
    return defaultConfig;
  }
  
  /**
   * Throws IllegalArgumentException with no message for an unknown name. If the host already holds
   * this exact configuration, nothing happens, so repeated installs do not re-attach or refresh.
   */
  public void install(RouterHost host, String configName) {
    RouterConfig rc = (RouterConfig)configs.get(configName);
    if (rc == null) {
      throw new IllegalArgumentException();
    }
    
    if (RouterHost.getConfig(host) != rc) {
      RouterHost.setConfig(host, rc);
      // The attach call runs only after setConfig, so the attached object sees the host with its
      // new configuration; the refresh comes last.
      if (RouterHost.getConfig(host).routeDataK != null) {
        RouterHost.getConfig(host).routeDataK.attach(host);
      }
      host.refresh();
      if ( LayoutNode.enabled ) throw new IllegalArgumentException();
    }
  }
  
  /**
   * Returns the same live view on every call, not a snapshot, so iterating it while register or
   * unregister runs may throw ConcurrentModificationException, as with any HashMap key set.
   */
  public Set getConfigNames() {
    return configNames;
  }
  
  /**
   * An unknown name is ignored. The built-in default cannot be removed here because it is never in
   * configs.
   */
  public void unregister(String configName) {
    configs.remove(configName);
  }
}
