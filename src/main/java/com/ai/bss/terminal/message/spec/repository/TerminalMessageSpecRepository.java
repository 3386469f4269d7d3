/*
 * Spring Data JPA repository for TerminalMessageSpec entities whose derived finder queries are
 * cached by Spring's cache abstraction, each result stored under a key built from the call's
 * arguments. The save and delete overrides clear whole caches, so a read after any write goes back
 * to the database instead of returning an entry built before the change.
 */
package com.ai.bss.terminal.message.spec.repository;

import com.ai.bss.terminal.message.spec.model.TerminalMessageSpec;

import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Repository;

@Repository
public interface TerminalMessageSpecRepository extends JpaRepository<TerminalMessageSpec, Long>, JpaSpecificationExecutor {

    /**
     * Spring Data's Like keyword does not add wildcards, so callers must put any % in specCode
     * themselves, and each distinct pattern string is its own cache entry.
     */
    @Cacheable(cacheNames = "messageSpecCodeLike", key = "#p0")
    List<TerminalMessageSpec> findBySpecCodeLike(String specCode);

    /**
     * Two arguments are joined with an underscore, so resource spec 7 with type pattern "UP%" is
     * cached under "7_UP%".
     */
    @Cacheable(cacheNames = "resSpecIdAndMsgTypeLike", key = "#p0+'_'+#p1")
    List<TerminalMessageSpec> findByResourceSpecIdAndMessageSpecTypeLike(Long resourceSpecId, String messageSpecType);

    @Cacheable(cacheNames = "messageSpecTypeAndResourceIdIsNull", key = "#p0")
    List<TerminalMessageSpec> findByMessageSpecTypeAndResourceSpecIdIsNull(String messageSpecType);

    /**
     * Matches a spec by either its id or its topic; if the two conditions hit different rows,
     * Spring Data fails because a single result is expected.
     */
    @Cacheable(cacheNames = "messageSpecIdOrTopic", key = "#p0+'_'+#p1")
    TerminalMessageSpec findBySpecIdOrMessageTopic(Long specId, String messageTopic);

    /**
     * This cache is shared with the two lookups below and the specId lookup, so entries are told
     * apart only by their keys.
     */
    @Cacheable(cacheNames = "terminalMessageSpec", key = "#p0")
    TerminalMessageSpec findByMessageTopic(String messageTopic);

    @Cacheable(cacheNames = "terminalMessageSpec", key = "#p0+'_'+#p1")
    TerminalMessageSpec findBySpecIdAndResourceSpecId(Long specId, Long resourceSpecId);

    /**
     * Unlike its neighbours, this key is a two-element list of the arguments rather than a joined
     * string.
     */
    @Cacheable(cacheNames = "terminalMessageSpec", key = "{#p0, #p1}")
    TerminalMessageSpec findByMessageCodeAndResourceSpecId(String messageCode, Long resourceSpecId);

    /**
     * Looks for a spec with this topic under this resource spec whose id differs from specId.
     */
    @Cacheable(cacheNames = "msgTopicAndResSpecIdAndMsgSpecIdNot", key = "#p0+'_'+#p1+'_'+#p2")
    TerminalMessageSpec findByMessageTopicAndResourceSpecIdAndSpecIdNot(String messageTopic, Long resourceSpecId, Long specId);

    @Cacheable(cacheNames = "msgCodeAndResSpecIdAndMsgSpedIdNot", key = "#p0+'_'+#p1+'_'+#p2")
    TerminalMessageSpec findByMessageCodeAndResourceSpecIdAndSpecIdNot(String messageCode, Long resourceSpecId, Long specId);

    @Cacheable(cacheNames = "terminalMessageSpec", key = "#p0")
    TerminalMessageSpec findTerminalMessageSpecBySpecId(Long specId);

    /**
     * Clears every entry in each listed cache rather than single keys, because a saved spec can
     * change the result of any cached query, whatever arguments it was called with.
     */
    @Caching(evict = {@CacheEvict(value = "terminalMessageSpec", allEntries = true),
            @CacheEvict(value = "BusinessSpecCharacteristicUse", allEntries = true),
            @CacheEvict(value = "terminalMessageSpecDto", allEntries = true),
            @CacheEvict(value = "resSpecIdAndMsgTypeLike", allEntries = true),
            @CacheEvict(value = "msgTopicAndResSpecIdAndMsgSpecIdNot", allEntries = true),
            @CacheEvict(value = "msgCodeAndResSpecIdAndMsgSpedIdNot", allEntries = true),
            @CacheEvict(value = "messageSpecIdOrTopic", allEntries = true),
            @CacheEvict(value = "messageSpecTypeAndResourceIdIsNull", allEntries = true),
            @CacheEvict(value = "messageSpecCodeLike", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "terminalMessageSpecDto", allEntries = true),
            @CacheEvict(value = "businessSpec", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true)})
    @Override
    <S extends TerminalMessageSpec> S save(S messageSpec);

    /**
     * Clears the same caches as save, so deleted specs stop being returned from cached lookups.
     */
    @Caching(evict = {@CacheEvict(value = "terminalMessageSpec", allEntries = true),
            @CacheEvict(value = "BusinessSpecCharacteristicUse", allEntries = true),
            @CacheEvict(value = "resSpecIdAndMsgTypeLike", allEntries = true),
            @CacheEvict(value = "msgTopicAndResSpecIdAndMsgSpecIdNot", allEntries = true),
            @CacheEvict(value = "msgCodeAndResSpecIdAndMsgSpedIdNot", allEntries = true),
            @CacheEvict(value = "messageSpecIdOrTopic", allEntries = true),
            @CacheEvict(value = "messageSpecTypeAndResourceIdIsNull", allEntries = true),
            @CacheEvict(value = "messageSpecCodeLike", allEntries = true),
            @CacheEvict(value = "CharacteristicSpecList", allEntries = true),
            @CacheEvict(value = "terminalMessageSpecDto", allEntries = true),
            @CacheEvict(value = "businessSpec", allEntries = true),
            @CacheEvict(value = "resourceSpec", allEntries = true)})
    @Override
    void delete(Long id);
}
