/*
 * Checks the spec repository's derived queries, delete behaviour, Specification counting and
 * result caching against the full Spring Boot context and its database. A private helper saves
 * each fixture through the repository so that the generated id comes back for assertions. Each
 * test uses its own codes, topics and resource spec ids, so rows saved by other tests do not match
 * its queries. A JdbcTemplate writes to the same table outside the repository to show when cached
 * lookups go stale.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(SpringRunner.class)
@SpringBootTest
public class TerminalMessageSpecRepositoryTest {

    @Autowired
    private TerminalMessageSpecRepository repository;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Returns the entity that save hands back, which is the one carrying the generated specId.
     */
    private TerminalMessageSpec save(String specCode, Long resourceSpecId, String messageSpecType, String messageTopic, String messageCode) {
        TerminalMessageSpec spec = new TerminalMessageSpec();
        spec.setSpecCode(specCode);
        spec.setResourceSpecId(resourceSpecId);
        spec.setMessageSpecType(messageSpecType);
        spec.setMessageTopic(messageTopic);
        spec.setMessageCode(messageCode);
        return repository.save(spec);
    }

    @Test
    public void saveGivesIdAndFindsSpecAgain() {
        Long id = save("S1", 10L, "type1", "t1", "c1").getSpecId();
        assertEquals("t1", repository.findTerminalMessageSpecBySpecId(id).getMessageTopic());
    }

    @Test
    public void findsOneSpec() {
        Long id = save("S2", 20L, "type2", "t2", "c2").getSpecId();
        assertEquals(id, repository.findByMessageTopic("t2").getSpecId());
        // A generated id is never -1 here, so the Or query can only match through topic t2.
        assertEquals(id, repository.findBySpecIdOrMessageTopic(-1L, "t2").getSpecId());
        assertEquals(id, repository.findBySpecIdAndResourceSpecId(id, 20L).getSpecId());
        assertNull(repository.findBySpecIdAndResourceSpecId(id, 21L));
        // The stored message code is c2, not the id's text, so this lookup finds nothing.
        assertNull(repository.findByMessageCodeAndResourceSpecId(String.valueOf(id), 20L));
        assertEquals(id, repository.findByMessageCodeAndResourceSpecId("c2", 20L).getSpecId());
    }

    @Test
    public void listsSpecs() {
        Long withResourceSpec = save("L3-a", 30L, "type3", "t3a", "c3a").getSpecId();
        Long withoutResourceSpec = save("L3-b", null, "type3", "t3b", "c3b").getSpecId();
        save("X3-c", 30L, "other3", "t3c", "c3c");
        // The pattern L3-% matches L3-a and L3-b but not X3-c, giving 2.
        assertEquals(2, repository.findBySpecCodeLike("L3-%").size());
        assertEquals(withResourceSpec, repository.findByResourceSpecIdAndMessageSpecTypeLike(30L, "type%").get(0).getSpecId());
        // Of the two rows with resource spec 30, only L3-a has a type matching type%; X3-c has
        // other3 and L3-b has no resource spec.
        assertEquals(1, repository.findByResourceSpecIdAndMessageSpecTypeLike(30L, "type%").size());
        assertEquals(withoutResourceSpec, repository.findByMessageSpecTypeAndResourceSpecIdIsNull("type3").get(0).getSpecId());
        // L3-b is the only type3 row saved with a null resource spec id.
        assertEquals(1, repository.findByMessageSpecTypeAndResourceSpecIdIsNull("type3").size());
    }

    @Test
    public void findsClashingSpec() {
        Long id = save("S4", 40L, "type4", "t4", "c4").getSpecId();
        // While the spec is the only matching row, excluding its own id leaves nothing to clash
        // with.
        assertNull(repository.findByMessageTopicAndResourceSpecIdAndSpecIdNot("t4", 40L, id));
        assertNull(repository.findByMessageCodeAndResourceSpecIdAndSpecIdNot("c4", 40L, id));
        // A second row with the same topic, code and resource spec is what the SpecIdNot queries
        // must now report.
        Long other = save("S4", 40L, "type4", "t4", "c4").getSpecId();
        assertEquals(other, repository.findByMessageTopicAndResourceSpecIdAndSpecIdNot("t4", 40L, id).getSpecId());
        assertEquals(other, repository.findByMessageCodeAndResourceSpecIdAndSpecIdNot("c4", 40L, id).getSpecId());
    }

    @Test
    public void deleteRemovesSpecFromCachedLookUp() {
        Long id = save("S5", 50L, "type5", "t5", "c5").getSpecId();
        assertEquals(id, repository.findByMessageTopic("t5").getSpecId());
        repository.delete(id);
        // For this to be null, the delete must also drop any cached result left by the lookup
        // above.
        assertNull(repository.findByMessageTopic("t5"));
    }

    @Test(expected = EmptyResultDataAccessException.class)
    public void deleteOfUnknownIdFails() {
        // No saved spec has id -5, and deleting a missing id is expected to throw.
        repository.delete(-5L);
    }

    @Test
    public void searchesWithSpecification() {
        save("S6", 60L, "type6", "t6", "c6");
        // The lambda builds an equality predicate on messageCode, and count runs it as a query;
        // only S6 has c6.
        assertEquals(1, repository.count((root, query, builder) -> builder.equal(root.get("messageCode"), "c6")));
    }

    @Test
    public void servesLookUpFromCacheUntilSave() {
        Long id = save("S7", 70L, "type7", "t7", "c7").getSpecId();
        assertEquals("c7", repository.findByMessageTopic("t7").getMessageCode());
        // This update goes straight to the table, so the repository's cache is not told about it.
        jdbcTemplate.update("update terminal_message_spec set message_code = 'c7x' where spec_id = ?", id);
        assertEquals("c7", repository.findByMessageTopic("t7").getMessageCode());
        // Saving an unrelated spec is expected to clear the cached topic lookups, so the next call
        // reads c7x from the table.
        save("S7b", 71L, "type7", "t7b", "c7b");
        assertEquals("c7x", repository.findByMessageTopic("t7").getMessageCode());
    }
}
