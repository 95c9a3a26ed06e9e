/*
 * Holds one story row as an id, a name and a content string, set only in the constructor and read
 * only through the getters.
 */
package inc.lab96.personify.model;

public class Story {

   // one row of story; content is the URL that ChosenStory loads
   private String name, content;
   private int id;

   public Story(int id, String name, String content) {
       this.id = id;
       this.name = name;
       this.content = content;
   }

    public int getId() {
       return this.id;
    }

    public String getName() {
       return this.name;
    }

    public String getContent() {
       return this.content;
    }

}
