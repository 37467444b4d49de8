/*
 * Share categories, each carrying a label string identical to its constant name.
 */
package app.boost;

public enum ShareCategory {
    Image("Image"),
    Notzz( "Notzz"),
    SocialMedia("SocialMedia"),
    Action("Action"),
    Camera("Camera");
    
    public String label;
    
   private ShareCategory(String label){
       this.label = label;
   }
}
