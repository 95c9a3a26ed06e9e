/*
 * Holds one row of test data for display: an option text, a numeric id, optional question content
 * and an optional drawable id, where -1 means no image. Only the four-argument constructor sets
 * the image, so objects built by the other two report hasImage() false.
 */
package inc.lab96.personify.model;

public class Question {

   // variable for holding question item
   private String option , content;
   private int id, imageResource = -1;

   public Question(int id,String option,int imageResource, String content) {
       this.id = id;
       this.imageResource = imageResource;
       this.content = content;
       this.option = option;
   }

    public Question(String option, int id) {
        this.option = option; this.id = id;
    }

    public Question(String option,int id, String content)
   {
       this.option = option;
       this.id = id;
       this.content = content;
   }

    public String getOption() {
       return  this.option;
    }


    public String getContent() {
        return  this.content;
    }

    public int getImageResource(){
        return imageResource;
    }

    public boolean hasImage(){
        return this.imageResource != -1;
    }

}
